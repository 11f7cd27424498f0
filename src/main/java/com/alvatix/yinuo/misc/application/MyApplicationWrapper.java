package com.alvatix.yinuo.misc.application;

import android.content.Context;

/**
 * Holds the application context for code that has no Context of its own (PrefUtils, ToastUtil,
 * request helpers). {@link MyApplication} sets it in onCreate.
 */
public class MyApplicationWrapper {

    private static Context sApplicationContext;

    public static Context getApplicationContext() {
        return sApplicationContext;
    }

    public static void setApplicationContext(Context context) {
        sApplicationContext = context.getApplicationContext();
    }
}
