package com.alvatix.yinuo.misc.application;

import android.app.Application;

/**
 * The app's Application: makes its context available through {@link MyApplicationWrapper}.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MyApplicationWrapper.setApplicationContext(this);
    }
}
