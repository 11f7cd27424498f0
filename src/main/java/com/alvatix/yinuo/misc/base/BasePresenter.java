package com.alvatix.yinuo.misc.base;

import java.lang.ref.WeakReference;

/**
 * Base of every presenter. The view (an activity or a fragment) is held weakly between
 * {@link #attachView} and {@link #detachView}; a presenter made with {@code new} and never attached
 * has no view, so {@link #getView()} returns null and callers check it.
 */
public abstract class BasePresenter<V> {

    private WeakReference<V> mViewRef;

    /**
     * Loads the screen's data. BaseActivity calls it once after creation; fragments call it
     * themselves.
     */
    public abstract void getData();

    public void attachView(V view) {
        mViewRef = new WeakReference<>(view);
    }

    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    /**
     * @return the attached view, or null when detached or never attached
     */
    public V getView() {
        return mViewRef == null ? null : mViewRef.get();
    }
}
