/*
 * Reads and writes single values in the app's default SharedPreferences through static calls that
 * need no Context from the caller. Each call looks the preferences up through the application
 * context, and writes use apply(), which updates memory at once and saves to disk in the
 * background, so a read right after a write sees the new value.
 */
package com.alvatix.yinuo.misc.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.alvatix.yinuo.misc.application.MyApplicationWrapper;

/**
 * Static access to the app's default SharedPreferences (token, uid, flags, cached values).
 */
public class PrefUtils {

    private static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(MyApplicationWrapper.getApplicationContext());
    }

    /**
     * defValue comes back when the key is absent; a key stored under another type makes the getter
     * throw ClassCastException.
     */
    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }
}
