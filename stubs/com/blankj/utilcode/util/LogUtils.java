// Stand-in for the utilcode library's LogUtils: logs to android.util.Log while the switch is on.
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {
    private static final Config CONFIG = new Config();

    private LogUtils() {
    }

    public static Config getConfig() {
        return CONFIG;
    }

    public static void e(Object... contents) {
        if (!CONFIG.logSwitch) return;
        StringBuilder sb = new StringBuilder();
        for (Object content : contents) {
            sb.append(content);
        }
        Log.e(Utils.getApp() == null ? "LogUtils" : Utils.getApp().getPackageName(), sb.toString());
    }

    public static final class Config {
        private boolean logSwitch = true;

        public Config setLogSwitch(boolean logSwitch) {
            this.logSwitch = logSwitch;
            return this;
        }

        /**
         * Borders around log lines are not drawn by this stand-in.
         */
        public Config setBorderSwitch(boolean borderSwitch) {
            return this;
        }
    }
}
