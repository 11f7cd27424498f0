/*
 * Paged list of report authorizations, titled by the type extra. The presenter fetches pages on
 * creation, on a new intent and on load-more, and hands them back through setReportGrantData. That
 * method fills the shared mReportGrants list read by the adapter. The presenter also receives item
 * clicks and can read the mode through getType.
 */
package com.alvatix.yinuo.usercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velbetia.fire.R;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.model.usercenter.PageBean;
import com.alvatix.yinuo.model.usercenter.ReportGrantModel;
import com.alvatix.yinuo.usercenter.adapter.UserManagementAdapter;
import com.alvatix.yinuo.usercenter.presenter.UserManagementPresenter;

import java.util.ArrayList;

/**
 * 报告授权管理
 */
public class UserManagementActivity extends BaseActivity<UserManagementActivity, UserManagementPresenter> {

    private RecyclerView mRecyclerView;
    private View mEmptyView;
    private UserManagementAdapter mAdapter;
    private int mType;
    private ArrayList<ReportGrantModel.ListBean> mReportGrants = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_layout);
        // Type 0, also the default, selects the management title; any other value selects the
        // record title.
        mType = getIntent().getIntExtra("type", 0);
        if (mType == 0) {
            setTitleText(R.string.management);
        } else {
            setTitleText(R.string.management_record);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reloads at the current pageNum and pageSize without resetting them first.
        if (mPresenter != null) {
            mPresenter.getReportGrantList(pageNum, pageSize);
        }
    }

    @Override
    protected void init() {
        mRecyclerView = findViewById(R.id.recycler_view);
        mEmptyView = findViewById(R.id.ll_empty);
        mAdapter = new UserManagementAdapter(this, mReportGrants);
        mAdapter.setOnRecyclerViewItemClick(mPresenter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Adds a vertical divider between rows.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);
        // Registers the list with the base class's load-more handling, which leads to onLoadMore
        // below.
        setLoadMoreRecyclerView(mRecyclerView);
        if (mPresenter != null) {
            mPresenter.getReportGrantList(pageNum, pageSize);
        }
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void onLoadMore(RecyclerView recyclerView) {
        if (mPresenter != null) {
            mPresenter.getReportGrantList(pageNum, pageSize);
        }
    }

    @Override
    protected UserManagementPresenter createPresenter() {
        return new UserManagementPresenter();
    }

    public int getType() {
        return mType;
    }

    public void setReportGrantData(ReportGrantModel model) {
        // A missing model or page leaves the list unchanged.
        if (model == null || model.getPage() == null) {
            return;
        }
        PageBean pageBean = model.getPage();
        // Only page 1 replaces the list; every other page number, including 0, appends, e.g. page
        // 2 adds below page 1.
        if (pageBean.getCurrentPage() == 1) {
            mReportGrants.clear();
        }
        // mMaxPage takes the total page count and is kept for the base class's paging.
        mMaxPage = pageBean.getTotalPage();
        mReportGrants.addAll(model.getList());
        // notifyEmptyAll receives both the empty view and the list, so it can switch between them
        // when the result is empty.
        mAdapter.notifyEmptyAll(mEmptyView, mRecyclerView);
    }
}
