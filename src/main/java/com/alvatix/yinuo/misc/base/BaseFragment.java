package com.alvatix.yinuo.misc.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

/**
 * Base of the tab pages. onCreate creates the presenter and attaches this fragment to it; onDestroy
 * detaches it. Unlike BaseActivity this base does not call getData(): each page loads when it
 * needs to.
 */
public abstract class BaseFragment<V, P extends BasePresenter<V>> extends Fragment {

    protected P mPresenter;
    /**
     * Whether the page is the one the user sees, as told by {@link #setUserVisibleHint} (true
     * until a pager says otherwise).
     */
    protected boolean isVisibleToUser = true;
    /** The page to request next; load-more advances it before {@link #onLoadMore}. */
    protected int pageNum = 1;
    protected int pageSize = 10;
    /** The last page there is, as reported by the server. */
    protected int mMaxPage = 1;

    /**
     * @return the presenter of this page, or null for a page without one
     */
    protected abstract P createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser && isResumed()) {
            onUserVisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisibleToUser) {
            onUserVisible();
        }
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * Called when the page comes into the user's sight: it is selected while resumed, or resumed
     * while selected.
     */
    protected void onUserVisible() {
    }

    /**
     * @return the page's title (the tab name); "" when it has none
     */
    public String getTextTitle() {
        return "";
    }

    /**
     * Selects a sub-tab of the page. Pages without sub-tabs ignore it.
     */
    public void check(int position) {
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Loads the next page when the list is scrolled to its last item: if {@code pageNum} is below
     * {@code mMaxPage}, {@code pageNum} goes up by one and {@link #onLoadMore} is called.
     */
    protected void setLoadMoreRecyclerView(final RecyclerView recyclerView) {
        BaseActivity.onLastRow(recyclerView, () -> {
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
     * Shows the hosting screen's progress dialog.
     */
    public void showProgressDialog(String message) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity<?, ?>) getActivity()).showProgressDialog(message);
        }
    }

    public void dismissProgressDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity<?, ?>) getActivity()).dismissProgressDialog();
        }
    }
}
