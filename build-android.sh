#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources. $1 = ${project.build.directory}
set -euo pipefail
T="$(cd "$1" && pwd)"
B="$(dirname "$T")"
FW=/usr/share/android-framework-res/framework-res.apk
APP_PKG=com.ralmerex.photorecovery
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install android-framework-res" >&2; exit 1; }

# 0) explode AARs (maven-dependency-plugin cannot unpack type aar: "No such archiver: 'aar'")
for kind in main test; do
  dest="$T/aars"; [ $kind = test ] && dest="$T/test-aars"
  mkdir -p "$dest"
  for f in "$T/aar-files/$kind"/*.aar; do
    [ -f "$f" ] || continue
    n=$(basename "$f" .aar)
    if [ ! -d "$dest/$n" ] || [ "$f" -nt "$dest/$n" ]; then rm -rf "$dest/$n"; unzip -qo "$f" -d "$dest/$n"; fi
  done
done

mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/merged-assets"

# a) classes.jar (+ libs/*.jar) of every main AAR -> target/classes, test AARs -> target/test-classes
for d in "$T"/aars/*/; do
  for j in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"
  done
done
for d in "$T"/test-aars/*/; do
  for j in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$T/test-classes"
  done
done

# b) resource dirs + library packages
RES_ARGS=(-S "$B/src/main/res")
PKGS=()
for d in "$T"/aars/*/; do
  [ -d "${d}res" ] && [ -n "$(ls -A "${d}res")" ] && RES_ARGS+=(-S "${d}res")
  pkg=$(grep -o 'package="[^"]*"' "${d}AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && PKGS+=("$pkg")
  [ -d "${d}assets" ] && cp -r "${d}assets/." "$T/merged-assets/"
done
[ -d "$B/src/main/assets" ] && cp -r "$B/src/main/assets/." "$T/merged-assets/"
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
echo "aapt extra-packages: $EXTRA"
echo "$EXTRA" > "$T/extra-packages.txt"

# c) aapt: R.java for app + every library package, and the binary resource apk
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" \
  "${RES_ARGS[@]}" \
  -A "$T/merged-assets" \
  -I "$FW" \
  -J "$T/generated-sources/r" \
  -F "$T/photorecovery.ap_" \
  --extra-packages "$EXTRA"

# d) Robolectric's build-system API file (read by RobolectricTestRunner/DefaultManifestFactory)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/photorecovery.ap_
android_custom_package=$APP_PKG
PROPS
