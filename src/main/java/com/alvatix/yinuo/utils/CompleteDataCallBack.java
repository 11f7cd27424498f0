package com.alvatix.yinuo.utils;

/**
 * A CreditCallBack that is also told when its request has completed, after the result.
 */
public interface CompleteDataCallBack<T> extends CreditCallBack<T> {

    void onComplete();
}
