package com.ralmerex.photorecovery.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Store links: an app's page and a publisher's apps.
 */
public class CommonUtil {
    public static void likeApp(Activity activity, String packageName) {
        // startActivity throws ActivityNotFoundException when no installed app handles market
        // URIs.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }

    public static void moreApp(Activity activity, String publisher) {
        // The publisher string is appended after "pub:" as it is, with no URL encoding.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + publisher)));
    }
}
