/*
 * Shared constants: the restore folder's name, its full path under the external storage root, and
 * the .png extension used for copied files.
 */
package com.ralmerex.photorecovery.utils;

import android.os.Environment;

public class AppConstant {
    public static final String URL_DATA="http://localhost:8000/";
    public static final String FOLDER_NAME="Photo Recovery";
    public static final String FOLDER_PATH=Environment.getExternalStorageDirectory() + "/Photo Recovery";

    public static final String EXTENSION_PNG=".png";

}
