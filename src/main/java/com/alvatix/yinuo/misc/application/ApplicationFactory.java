package com.alvatix.yinuo.misc.application;

import android.app.Activity;

/**
 * Entry points to the analytics SDK. That SDK is not part of this build, so these are stand-ins
 * that do nothing.
 */
public class ApplicationFactory {

    /**
     * Called before the app exits so the analytics SDK can flush and stop its session. A no-op
     * stand-in: the analytics SDK is not present.
     */
    public static void destoryUMeng(Activity activity) {
    }
}
