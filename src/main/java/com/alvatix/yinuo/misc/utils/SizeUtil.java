package com.alvatix.yinuo.misc.utils;

import android.content.Context;

/**
 * Screen size helpers.
 */
public class SizeUtil {

    /**
     * @return the screen width in pixels
     */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
