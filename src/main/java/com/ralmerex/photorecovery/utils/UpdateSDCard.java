/*
 * Asks the system media scanner to index files so that new or changed images show up in galleries.
 * It scans either the whole external storage root through a broadcast or the given paths through
 * MediaScannerConnection.
 */
package com.ralmerex.photorecovery.utils;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.blankj.utilcode.util.LogUtils;

import java.util.List;

public class UpdateSDCard {

    public static void updateSdCard(Context context) {
        // Below KitKat this sends nothing; rescanSdcard covers those versions with its own
        // broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory()));
            context.sendBroadcast(intent);
        }
    }

    //scan 1 folder
    public static void scanFile(Context context, final  String pathFolder){

        // With null MIME types the scanner works out each type from the file itself, and no
        // callback reports when it has finished.
        MediaScannerConnection.scanFile(context,
                new String[] { pathFolder }, null,
                null);

    }

    public static void scanFile(Context context, final List<String> lstPath){
        // Any exception, such as one from a null list, is logged and dropped.
        try {
            MediaScannerConnection.scanFile(context,
                    lstPath.toArray(new String[lstPath.size()]), null,
                    null);
        }catch (Exception e){
            LogUtils.e(e.getMessage());
        }
    }

    /**
     * Broadcasts MEDIA_MOUNTED for the storage root to request a rescan. From KitKat on that
     * broadcast is the system's own, so updateSdCard asks for the scan instead.
     */
    public static void rescanSdcard(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            updateSdCard(context);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory()));
        context.sendBroadcast(intent);
    }

}
