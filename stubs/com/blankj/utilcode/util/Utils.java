// Stand-in for the utilcode library's Utils (only an androidx build of the library is served):
// holds the application for the other utilcode stand-ins.
package com.blankj.utilcode.util;

import android.app.Application;

public final class Utils {
    private static Application app;

    private Utils() {
    }

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        return app;
    }
}
