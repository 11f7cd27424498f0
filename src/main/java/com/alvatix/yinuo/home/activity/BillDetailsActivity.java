/*
 * Lists the instalments of one loan record under a bill count, and replaces the whole list each
 * time data arrives. The presenter reads the record id through getBillId and loads the bills. As
 * the adapter's item listener, it also marks one bill paid and then loads again, which calls
 * setData once more.
 */
package com.alvatix.yinuo.home.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alvatix.yinuo.home.adapter.BillDetailsAdapter;
import com.alvatix.yinuo.home.presenter.BillDetailsPresenter;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.model.home.BillDetailsModel;
import com.velbetia.fire.R;

import java.util.ArrayList;

/**
 * 账单详情: the instalments of one loan record (extra "id"); an unpaid one can be marked paid back.
 */
public class BillDetailsActivity extends BaseActivity<BillDetailsActivity, BillDetailsPresenter> {

    /**
     * The adapter holds this same list; setData refills it in place.
     */
    private ArrayList<BillDetailsModel.ListBean> mData = new ArrayList<>();
    private BillDetailsAdapter mAdapter;
    private TextView mCountTextView;

    @Override
    protected BillDetailsPresenter createPresenter() {
        return new BillDetailsPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_details);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.bill_details_title);
    }

    @Override
    protected void init() {
        mCountTextView = findViewById(R.id.tv_bill_count);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BillDetailsAdapter(this, mData);
        mAdapter.setOnRecyclerViewItemClick(mPresenter);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Gives 0 when the screen was opened without an "id" extra.
     */
    public int getBillId() {
        return getIntent().getIntExtra("id", 0);
    }

    /**
     * There is no paging, so every reply clears the old rows first. data must not be null, because
     * getBillCount is read without a check; the presenter only passes a non-null reply.
     */
    public void setData(BillDetailsModel data) {
        mData.clear();
        if (data.getList() != null) {
            mData.addAll(data.getList());
        }
        mCountTextView.setText(getString(R.string.bill_count, data.getBillCount()));
        mAdapter.notifyDataSetChanged();
    }
}
