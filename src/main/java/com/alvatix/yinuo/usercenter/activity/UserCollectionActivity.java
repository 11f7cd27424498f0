/*
 * Shows the user's collected items as a vertical, divided list with paging. The first page is
 * requested in initEvents and each later page through onLoadMore. Both calls pass pageNum and
 * pageSize, which come from BaseActivity, to the presenter. The presenter hands results back
 * through setCollectData, and the presenter also receives the item clicks.
 */
package com.alvatix.yinuo.usercenter.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velbetia.fire.R;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.model.usercenter.CollectModel;
import com.alvatix.yinuo.model.usercenter.PageBean;
import com.alvatix.yinuo.usercenter.adapter.UserCollectionAdapter;
import com.alvatix.yinuo.usercenter.presenter.UserCollectionPresenter;

import java.util.ArrayList;

public class UserCollectionActivity extends BaseActivity<UserCollectionActivity, UserCollectionPresenter> {

    private View mEmptyView;
    private RecyclerView mRecyclerView;

    private UserCollectionAdapter mAdapter;

    private ArrayList<CollectModel.ListBean> mCollects = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_layout);
        setTitleText(R.string.collection);
    }

    @Override
    protected void init() {
        mRecyclerView = findViewById(R.id.recycler_view);
        mEmptyView = findViewById(R.id.ll_empty);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        mAdapter = new UserCollectionAdapter(this, mCollects);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClick(mPresenter);
    }

    @Override
    protected void initEvents() {
        // Registers the list for BaseActivity's scroll-to-load handling, which calls onLoadMore
        // below.
        setLoadMoreRecyclerView(mRecyclerView);
        if (mPresenter != null) {
            mPresenter.getUserCollectList(pageNum, pageSize);
        }
    }

    @Override
    protected void onLoadMore(RecyclerView recyclerView) {
        if (mPresenter != null) {
            mPresenter.getUserCollectList(pageNum, pageSize);
        }
    }

    @Override
    protected UserCollectionPresenter createPresenter() {
        return new UserCollectionPresenter();
    }

    /**
     * Does nothing if the model or its page info is null. Page 1 replaces the list, so a refresh
     * does not duplicate entries, while later pages append. mMaxPage records the total page count
     * for the base class's paging. notifyEmptyAll then refreshes the adapter and switches between
     * the empty view and the list.
     */
    public void setCollectData(CollectModel collectModel) {
        if (collectModel != null && collectModel.getPage() != null) {
            PageBean bean = collectModel.getPage();
            if (bean.getCurrentPage() == 1) {
                mCollects.clear();
            }
            mMaxPage = bean.getTotalPage();
            mCollects.addAll(collectModel.getList());
            mAdapter.notifyEmptyAll(mEmptyView, mRecyclerView);
        }
    }
}
