package com.misc.internet;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * What InternetUtil.subscribe reports to: onNext with the body or its data (possibly null), then
 * onComplete; a failed request reaches onError only.
 */
public abstract class DataObserver<T> implements Observer<T> {

    private Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public abstract void onNext(T t);

    @Override
    public void onError(Throwable e) {
    }

    /**
     * Releases the subscription; callers that override this call super first.
     */
    @Override
    public void onComplete() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
