package com.alvatix.yinuo.misc.utils;

import android.util.Log;

import com.velbetia.fire.BuildConfig;

/**
 * Logging that is written only in debug builds (callers log tokens and server data).
 */
public class LogUtil {

    /**
     * Logs at error level. The message may be null (e.g. a missing token) and is then logged as
     * "null".
     */
    public static void e(String tag, String message) {
        if (BuildConfig.DEBUG) {
            Log.e(tag, String.valueOf(message));
        }
    }
}
