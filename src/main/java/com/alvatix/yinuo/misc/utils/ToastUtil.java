package com.alvatix.yinuo.misc.utils;

import android.widget.Toast;

import com.alvatix.yinuo.misc.application.MyApplicationWrapper;

/**
 * Short toasts shown with the application context, so callers need no Context.
 */
public class ToastUtil {

    public static void showToast(String message) {
        Toast.makeText(MyApplicationWrapper.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId) {
        Toast.makeText(MyApplicationWrapper.getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
