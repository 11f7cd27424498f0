package com.alvatix.yinuo.utils;

/**
 * A callback that carries no result.
 */
public interface CallBack {

    void onCallBack();
}
