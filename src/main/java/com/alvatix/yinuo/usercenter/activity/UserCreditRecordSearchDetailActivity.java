/*
 * Shows the results of a credit record search as a vertical list. init reads the reportType,
 * queryType and keyword extras from the launching Intent, binds the list and the empty view, and
 * asks the presenter for page one with the keyword and reportType. setReportData takes each page
 * of results, restarting the list when the reply reports page 0 or 1 and appending otherwise.
 * Load-more requests reuse the inherited pageNum and pageSize.
 */
package com.alvatix.yinuo.usercenter.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velbetia.fire.R;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.model.usercenter.PageBean;
import com.alvatix.yinuo.model.usercenter.ReportModel;
import com.alvatix.yinuo.usercenter.adapter.UserCreditRecordAdapter;
import com.alvatix.yinuo.usercenter.presenter.UserCreditRecordSearchDetailPresenter;

import java.util.ArrayList;

/**
 * 记录搜索 结果页
 */
public class UserCreditRecordSearchDetailActivity extends BaseActivity<UserCreditRecordSearchDetailActivity, UserCreditRecordSearchDetailPresenter> {
    //数据 start

    private String mReportType;
    private String mQueryType;
    private String mKeyword;

    private ArrayList<ReportModel.ListBean> mReports = new ArrayList<>();
    //数据 end

    //UI start
    private RecyclerView mRecyclerView;
    private UserCreditRecordAdapter mAdapter;
    private View mRecordNoData;
    //UI end

    @Override
    protected UserCreditRecordSearchDetailPresenter createPresenter() {
        return new UserCreditRecordSearchDetailPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_view);
    }

    @Override
    protected void init() {
        setTitleText("搜索结果");

        // getStringExtra returns null for a missing extra, so any of these fields can be null when
        // passed on to the presenter.
        mReportType = getIntent().getStringExtra("reportType");
        mQueryType = getIntent().getStringExtra("queryType");
        mKeyword = getIntent().getStringExtra("keyword");

        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new UserCreditRecordAdapter(this, mReports);
        mRecyclerView.setAdapter(mAdapter);
        setLoadMoreRecyclerView(mRecyclerView);

        mRecordNoData = findViewById(R.id.ll_empty);

        // Runs last because setReportData uses mAdapter and mRecordNoData, which must already be
        // set when a reply arrives.
        refreshData();

    }

    @Override
    protected void onLoadMore(RecyclerView recyclerView) {
        super.onLoadMore(recyclerView);
        getListData();
    }

    public void refreshData() {
        // Starting again from page 1 means a reply for that page clears the old rows in
        // setReportData before the new ones are added.
        pageNum = 1;
        getListData();
    }

    private void getListData() {
        if(null != mPresenter)
            mPresenter.getListData(mKeyword, mReportType, pageNum, pageSize);
    }

    public void setReportData(ReportModel reportModel) {
        // A null model or missing page info leaves the list and the empty view untouched.
        if (null == reportModel || null == reportModel.getPage())
            return;
        PageBean mPage = reportModel.getPage();
        // Both 0 and 1 count as the first page: a reply with currentPage 1 replaces the rows, and
        // one with currentPage 2 appends to them.
        if (mPage.getCurrentPage() == 1 || mPage.getCurrentPage() == 0) {
            pageNum = 1;
            mReports.clear();
        }
        mMaxPage = mPage.getTotalPage();
        // getList() is appended as is, so it must not be null here.
        mReports.addAll(reportModel.getList());
        mAdapter.notifyEmptyAll(mRecordNoData, mRecyclerView);
    }

    //查看报告
    public void getReporInfo(int reportType, String reportId) {
        if(null != mPresenter)
            mPresenter.getReporInfo(reportType, reportId);
    }
}
