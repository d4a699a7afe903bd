/*
 * Runs MainFragment's storage scan only behind the write-external-storage permission.
 * scanStorageWithPermissionCheck scans at once if the permission is granted, and otherwise asks
 * for it. The fragment must forward its permission result here, which scans when granted and calls
 * onPermissionDenied otherwise.
 */
package com.ralmerex.photorecovery.ui.main;

import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

final class MainFragmentPermissionsDispatcher {
  /**
   * The request code matched in onRequestPermissionsResult; results with any other code are
   * ignored.
   */
  private static final int REQUEST_SCANSTORAGE = 0;

  private static final String[] PERMISSION_SCANSTORAGE = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  private MainFragmentPermissionsDispatcher() {
  }

  static void scanStorageWithPermissionCheck(MainFragment target) {
    if (hasSelfPermissions(target, PERMISSION_SCANSTORAGE)) {
      target.scanStorage();
    } else {
      // Fragment.requestPermissions sends the answer back to this fragment's
      // onRequestPermissionsResult.
      target.requestPermissions(PERMISSION_SCANSTORAGE, REQUEST_SCANSTORAGE);
    }
  }

  static void onRequestPermissionsResult(MainFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SCANSTORAGE:
      if (verifyPermissions(grantResults)) {
        target.scanStorage();
      } else {
        target.onPermissionDenied();
      }
      break;
      default:
      break;
    }
  }

  private static boolean hasSelfPermissions(MainFragment target, String... permissions) {
    for (String permission : permissions) {
      // getActivity() is null while the fragment is detached, so this check needs an attached
      // fragment.
      if (ContextCompat.checkSelfPermission(target.getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
        return false;
      }
    }
    return true;
  }

  private static boolean verifyPermissions(int... grantResults) {
    // An empty result array means the request was interrupted, so it counts as denied.
    if (grantResults.length == 0) {
      return false;
    }
    for (int result : grantResults) {
      if (result != PackageManager.PERMISSION_GRANTED) {
        return false;
      }
    }
    return true;
  }
}
