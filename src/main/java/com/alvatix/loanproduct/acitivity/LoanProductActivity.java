/*
 * Shows a paged vertical list of the loan products of one type, with an empty view in its place
 * when there are none. init binds the RecyclerView to an adapter over mData and registers it for
 * loading more. setListData takes a page of results, replacing the list on the first page and
 * appending on later ones. getProductTypeId exposes the type from the intent, and onLoadMore asks
 * the presenter for data.
 */
package com.alvatix.loanproduct.acitivity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alvatix.loanproduct.R;
import com.alvatix.loanproduct.adapter.LoanBrowseAdapter;
import com.alvatix.loanproduct.presenter.LoanProductPresenter;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.model.loanproduct.LoanProductModel;
import com.alvatix.yinuo.model.usercenter.PageBean;

import java.util.ArrayList;

/**
 * The products of one product type (extras "type": the type id, "title": its name).
 */
public class LoanProductActivity extends BaseActivity<LoanProductActivity, LoanProductPresenter> {

    private RecyclerView mRecyclerView;
    private View mEmptyView;
    private LoanBrowseAdapter mAdapter;
    /**
     * The adapter holds this same list, so changes made here show after it is notified.
     */
    private ArrayList<LoanProductModel.ListBean> mData = new ArrayList<>();

    @Override
    protected LoanProductPresenter createPresenter() {
        return new LoanProductPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_layout);
    }

    @Override
    protected void init() {
        setTitleText(getIntent().getStringExtra("title"));
        mRecyclerView = findViewById(R.id.recycler_view);
        mEmptyView = findViewById(R.id.ll_empty);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new LoanBrowseAdapter(this, mData);
        mRecyclerView.setAdapter(mAdapter);
        setLoadMoreRecyclerView(mRecyclerView);
    }

    public int getProductTypeId() {
        // Gives 0 when the intent has no "type" extra.
        return getIntent().getIntExtra("type", 0);
    }

    public void setListData(LoanProductModel model) {
        PageBean page = model.getPage();
        // Without page info the list is left as it is.
        if (page == null) {
            return;
        }
        // A current page of 1 or less replaces the rows; page 3 appends to them.
        if (page.getCurrentPage() <= 1) {
            mData.clear();
        }
        mMaxPage = page.getTotalPage();
        if (model.getList() != null) {
            mData.addAll(model.getList());
        }
        // Redraws every row and shows ll_empty instead of the list when mData ends up empty.
        mAdapter.notifyEmptyAll(mEmptyView, mRecyclerView);
    }

    @Override
    protected void onLoadMore(RecyclerView recyclerView) {
        mPresenter.getData();
    }
}
