package com.alvatix.yinuo.utils;

/**
 * Hands a request's result back to the screen or presenter that asked for it.
 */
public interface CreditCallBack<T> {

    void onCallBack(T t);
}
