/*
 * Implements IPreferenceManager on top of the static SharedPreferencesManager singleton, keeping
 * each value under a key from PreferenceConstant. getConfig passes a built-in default Config to
 * the library's lookup, so callers receive that default until a config has been saved.
 */
package com.ralmerex.photorecovery.data.prefs;

import com.blankj.utilcode.util.AppUtils;
import com.kingfisher.easy_sharedpreference_library.SharedPreferencesManager;
import com.ralmerex.photorecovery.data.network.response.Config;

public class SharedPreferenceManager implements IPreferenceManager {

	@Override
	public void saveConfig(Config config) {
		SharedPreferencesManager.getInstance().putValue(PreferenceConstant.KEY_CONFIG, config);
	}

	@Override
	public Config getConfig() {
		// Default returned when nothing is stored under KEY_CONFIG: both ad flags on, likeApp set
		// to this app's own package name, version 1, and the built-in publisher and identifier
		// strings. It is rebuilt on every call.
		Config def = Config.newBuilder()
				.isShowBanner(true)
				.isShowInterstitial(true)
				.likeApp(AppUtils.getAppPackageName())
				.publisher("Demo+Publisher")
				.versionApp(1)
				.admobAppId("ca-app-pub-0000000000000000~0000000000")
				.admobBannerId("ca-app-pub-0000000000000000/0000000000")
				.admobInstertitialId("ca-app-pub-0000000000000000/0000000000")
				.build();
		return SharedPreferencesManager.getInstance().getValue(PreferenceConstant.KEY_CONFIG, Config.class, def);
	}

	@Override
	public void setTime(long time) {
		SharedPreferencesManager.getInstance().putValue(PreferenceConstant.TIME, time);
	}

	@Override
	public long getTime() {
		return SharedPreferencesManager.getInstance().getValue(PreferenceConstant.TIME, Long.class);
	}

	@Override
	public void setCountGoBack(int countGoBack){
		SharedPreferencesManager.getInstance().putValue(PreferenceConstant.GO_BACK,countGoBack);
	}

	@Override
	public int getCountGoBack() {
		return SharedPreferencesManager.getInstance().getValue(PreferenceConstant.GO_BACK, Integer.class);
	}
}
