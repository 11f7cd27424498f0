/*
 * Shows two lists from a Taobao report: commonly used addresses and consumption records. init sets
 * up the views and two adapters, each holding one of the field lists, and reads the report id that
 * getId returns. setData must run after init: for each section it either refills that same list
 * and calls notifyDataSetChanged, or, when the section is null, shows the text view and hides the
 * list container.
 */
package com.alvatix.yinuo.credit.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbetia.fire.R;
import com.alvatix.yinuo.credit.adapter.TaoBaoConsumptionAdapter;
import com.alvatix.yinuo.credit.adapter.TaoBaoStatisticalAdapter;
import com.alvatix.yinuo.credit.presenter.TaoBaoDetailPresenter;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.model.credit.TaoBaoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 淘宝详情页面
 */

public class TaoBaoDetailActivity extends BaseActivity<TaoBaoDetailActivity, TaoBaoDetailPresenter> {
    private LinearLayout mLlStatistical;
    private TextView mStatistical;
    private RecyclerView mStatisticalRecyclerview;
    private TaoBaoStatisticalAdapter mStatisticalAdapter;
    private LinearLayout mLlConsumption;
    private TextView mConsumption;
    private RecyclerView mConsumptionRecyclerview;
    private TaoBaoConsumptionAdapter mConsumptionAdapter;

    /**
     * These list instances are handed to the adapters in init and later mutated in place by
     * setData, so they must not be reassigned.
     */
    private List<TaoBaoModel.BodyBean.DataBean.CommonlyUsedAddresssBean> mStatisticalData = new ArrayList<>();
    private List<TaoBaoModel.BodyBean.DataBean.PetitionerConsumptionInfoBean> mConsumptionData = new ArrayList<>();
    private int mReportId;

    @Override
    protected TaoBaoDetailPresenter createPresenter() {
        return new TaoBaoDetailPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_taobao_detail);
    }

    @Override
    protected void init() {
        mLlStatistical = findViewById(R.id.ll_statistics);
        mStatistical = findViewById(R.id.tv_statistics);
        mLlConsumption = findViewById(R.id.ll_consumption);
        mConsumption = findViewById(R.id.tv_consumption);

        // Defaults to 0 when the intent has no "id" extra.
        mReportId = getIntent().getIntExtra("id", 0);

        mStatisticalAdapter = new TaoBaoStatisticalAdapter(this, mStatisticalData);
        mStatisticalRecyclerview = findViewById(R.id.taobao_detail_statistical_recyclerview);
        LinearLayoutManager statisticalManager = new LinearLayoutManager(this);
        statisticalManager.setOrientation(LinearLayoutManager.VERTICAL);
        mStatisticalRecyclerview.setLayoutManager(statisticalManager);
        // Only the address list disables nested scrolling; the consumption list keeps the default.
        mStatisticalRecyclerview.setNestedScrollingEnabled(false);
        mStatisticalRecyclerview.setAdapter(mStatisticalAdapter);

        mConsumptionAdapter = new TaoBaoConsumptionAdapter(this, mConsumptionData);
        mConsumptionRecyclerview = findViewById(R.id.taobao_detail_consumption_recyclerview);
        LinearLayoutManager consumptionManager = new LinearLayoutManager(this);
        consumptionManager.setOrientation(LinearLayoutManager.VERTICAL);
        mConsumptionRecyclerview.setLayoutManager(consumptionManager);
        mConsumptionRecyclerview.setAdapter(mConsumptionAdapter);
    }

    public void setData(TaoBaoModel data) {
        // Assumes the body and data objects are non-null; only the two section lists may be null.
        if (data.getBody().getData().getCommonlyUsedAddresss() != null) {
            // The list is cleared first, so calling setData again replaces the rows instead of
            // adding to them.
            mStatisticalData.clear();
            mStatisticalData.addAll(data.getBody().getData().getCommonlyUsedAddresss());
            mStatisticalAdapter.notifyDataSetChanged();
        } else {
            // Once hidden, a section is not made visible again by a later call that brings data,
            // because this method only ever sets the text view to VISIBLE and the container to
            // GONE.
            mStatistical.setVisibility(View.VISIBLE);
            mLlStatistical.setVisibility(View.GONE);
        }

        if (data.getBody().getData().getPetitionerConsumptionInfo() != null) {
            mConsumptionData.clear();
            mConsumptionData.addAll(data.getBody().getData().getPetitionerConsumptionInfo());
            mConsumptionAdapter.notifyDataSetChanged();
        } else {
            mConsumption.setVisibility(View.VISIBLE);
            mLlConsumption.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the report id read from the "id" extra in init; it is 0 before init or when the
     * extra was absent.
     */
    public int getId() {
        return mReportId;
    }
}
