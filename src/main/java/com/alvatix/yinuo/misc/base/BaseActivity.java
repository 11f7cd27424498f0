package com.alvatix.yinuo.misc.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alvatix.yinuo.misc.application.ApplicationFactory;
import com.alvatix.yinuo.misc.view.TitleBar;
import com.velbetia.fire.R;

/**
 * Base of every screen.
 * <ul>
 * <li>onCreate creates the presenter ({@link #createPresenter()}, may be null) and attaches this
 * activity to it; onDestroy detaches it.</li>
 * <li>{@link #setContentView(int)} puts a {@link TitleBar} (id {@code titlebar}) above the layout,
 * titled with {@link #getTitleText()}. A layout that carries its own TitleBar with id
 * {@code title} keeps it and gets no second one; the title methods below then act on the
 * layout's bar. The main screen ({@link #isMian()}) gets no bar.</li>
 * <li>Once onCreate has finished, {@link #init()}, {@link #initEvents()} and the presenter's
 * getData() run, in that order and only once.</li>
 * </ul>
 */
public abstract class BaseActivity<V, P extends BasePresenter<V>> extends AppCompatActivity {

    protected P mPresenter;
    /** The page to request next; load-more advances it before {@link #onLoadMore}. */
    protected int pageNum = 1;
    protected int pageSize = 10;
    /** The last page there is, as reported by the server. */
    protected int mMaxPage = 1;

    private FrameLayout mRootLayout;
    private TitleBar mTitleBar;
    /** True when the title bar comes from the screen's own layout. */
    private boolean mOwnTitleBar;
    private boolean mHeadShow;
    private boolean mInitialized;
    private ProgressDialog mProgressDialog;

    /**
     * @return the presenter of this screen, or null for a screen without one
     */
    protected abstract P createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        mRootLayout = new FrameLayout(this);
        LinearLayout baseLayout = new LinearLayout(this);
        baseLayout.setOrientation(LinearLayout.VERTICAL);
        mRootLayout.addView(baseLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        FrameLayout contentLayout = new FrameLayout(this);
        getLayoutInflater().inflate(layoutResID, contentLayout, true);
        View ownTitle = contentLayout.findViewById(R.id.title);
        if (ownTitle instanceof TitleBar) {
            mTitleBar = (TitleBar) ownTitle;
            mOwnTitleBar = true;
        } else if (!isMian()) {
            mTitleBar = new TitleBar(this);
            mTitleBar.setId(R.id.titlebar);
            baseLayout.addView(mTitleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.title_bar_height)));
        }
        baseLayout.addView(contentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        if (mTitleBar != null) {
            mTitleBar.setBackUseActivity(this);
            String title = getTitleText();
            if (title != null) {
                mTitleBar.setTitle(title);
            }
            // A screen with a title bar stays below the status bar even when StatusBarUtil lays the
            // window out under it; the main screen makes room for the status bar itself.
            mRootLayout.setFitsSystemWindows(true);
        }
        super.setContentView(mRootLayout);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!mInitialized) {
            mInitialized = true;
            init();
            initEvents();
            if (mPresenter != null) {
                mPresenter.getData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * Finds the views and fills them. Runs once, after onCreate.
     */
    protected void init() {
    }

    /**
     * Sets listeners and adapters. Runs once, right after {@link #init()}.
     */
    protected void initEvents() {
    }

    public P getPresenter() {
        return mPresenter;
    }

    public Activity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    /**
     * The fixed title of the screen, shown when the layout is set. Null keeps the bar's own
     * title.
     */
    protected String getTitleText() {
        return null;
    }

    /**
     * The name of the page the user is on, for analytics; a screen with tabs answers with the
     * current tab.
     */
    protected String getItemTitle() {
        return getTitleText();
    }

    /**
     * @return true for the main (tab host) screen, whose pages carry their own title bars
     */
    protected boolean isMian() {
        return false;
    }

    /**
     * @return the title bar, or null when the screen has none
     */
    public TitleBar getTitleBarView() {
        return mTitleBar;
    }

    protected void setTitleText(String title) {
        if (mTitleBar != null) {
            mTitleBar.setTitle(title);
        }
    }

    protected void setTitleText(int resId) {
        setTitleText(getString(resId));
    }

    /**
     * Shows a text action on the right of the title bar; clicks go to the listener given to
     * {@link #setTitleClickListener}.
     */
    protected void setRightText(int strRes, int colorRes) {
        if (mTitleBar != null) {
            mTitleBar.setRightText(getString(strRes));
            mTitleBar.setRightTextColor(getResources().getColor(colorRes));
        }
    }

    protected void setTitleClickListener(TitleBar.OnTitleClickListener listener) {
        if (mTitleBar != null) {
            mTitleBar.setOnTitleClickListener(listener);
        }
    }

    /**
     * Replaces the title bar's back action (by default it finishes the screen).
     */
    protected void setBackClickListener(View.OnClickListener listener) {
        if (mTitleBar != null) {
            mTitleBar.setOnBackClickListener(listener);
        }
    }

    /**
     * For a screen with a header at the top of a scroll view: the title bar lies transparent over
     * the header ({@link #setHeadViewNormal()}) and turns solid ({@link #setHeadViewShow()}) once
     * the page has scrolled further than the bar is high.
     */
    protected void setTitleScrollChanges(NestedScrollView scrollView) {
        if (mTitleBar != null && !mOwnTitleBar && mTitleBar.getParent() != mRootLayout) {
            ((ViewGroup) mTitleBar.getParent()).removeView(mTitleBar);
            mRootLayout.addView(mTitleBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.title_bar_height), Gravity.TOP));
        }
        final int threshold = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
        mHeadShow = false;
        setHeadViewNormal();
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                boolean show = scrollY > threshold;
                if (show != mHeadShow) {
                    mHeadShow = show;
                    if (show) {
                        setHeadViewShow();
                    } else {
                        setHeadViewNormal();
                    }
                }
            }
        });
    }

    /**
     * The header state at the top of the page: a transparent title bar with a white title and
     * back arrow.
     */
    protected void setHeadViewNormal() {
        if (mTitleBar != null) {
            mTitleBar.setBackgroundColor(Color.TRANSPARENT);
            mTitleBar.setTitleColor(getResources().getColor(R.color.base_title_text_over_header));
        }
    }

    /**
     * The header state once scrolled: the usual solid title bar.
     */
    protected void setHeadViewShow() {
        if (mTitleBar != null) {
            mTitleBar.setBackgroundColor(getResources().getColor(R.color.base_title_bar_background));
            mTitleBar.setTitleColor(getResources().getColor(R.color.base_title_text));
        }
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Loads the next page when the list is scrolled to its last item: if {@code pageNum} is below
     * {@code mMaxPage}, {@code pageNum} goes up by one and {@link #onLoadMore} is called.
     */
    protected void setLoadMoreRecyclerView(final RecyclerView recyclerView) {
        onLastRow(recyclerView, () -> {
            if (pageNum < mMaxPage) {
                pageNum++;
                onLoadMore(recyclerView);
            }
        });
    }

    /**
     * Requests page {@code pageNum}, already advanced by the load-more listener.
     */
    protected void onLoadMore(RecyclerView recyclerView) {
    }

    /**
     * Runs atLast each time the list comes to rest with its last row in sight.
     */
    static void onLastRow(RecyclerView recyclerView, final Runnable atLast) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView list, int newState) {
                RecyclerView.LayoutManager manager = list.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && manager != null && manager.getChildCount() > 0
                        && manager.getPosition(manager.getChildAt(manager.getChildCount() - 1))
                        == manager.getItemCount() - 1) {
                    atLast.run();
                }
            }
        });
    }

    public void showProgressDialog(String message) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Leaves the app: closes every screen of the task.
     */
    protected void exit() {
        ApplicationFactory.destoryUMeng(this);
        finishAffinity();
    }
}
