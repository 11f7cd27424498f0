package com.alvatix.yinuo.misc.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * The app's pull-to-refresh container. It is a SwipeRefreshLayout, so its listener type is
 * {@code PullRefreshLayout.OnRefreshListener} (inherited) and setRefreshing/setEnabled work as
 * there.
 */
public class PullRefreshLayout extends SwipeRefreshLayout {

    public PullRefreshLayout(Context context) {
        super(context);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
