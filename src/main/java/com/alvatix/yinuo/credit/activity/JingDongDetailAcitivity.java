/*
 * Shows a JD report made of two vertical lists, one of commonly used addresses and one of monthly
 * spending, plus six finance amounts. init reads the report id and wires each RecyclerView to an
 * adapter built over a field list. setData later refills those same lists in place and notifies
 * the adapters, so the adapters must keep the list they were given. A null list in the response
 * shows a placeholder text and hides that block. setData reads data.getBody().getData() and the
 * finance data directly, so a null at any of those levels throws NullPointerException.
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
import com.alvatix.yinuo.credit.adapter.JingDongConsumptionAdapter;
import com.alvatix.yinuo.credit.adapter.JingDongStatisticalAdapter;
import com.alvatix.yinuo.credit.presenter.JingDongDetailPresenter;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.model.credit.JingDongModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 京东
 */

public class JingDongDetailAcitivity extends BaseActivity<JingDongDetailAcitivity, JingDongDetailPresenter> {


    private TextView mBaiTiaoTotalAmount;
    private TextView mBaiTiaoAvaAmount;
    private TextView mTotalAssets;
    private TextView mFundAssets;
    private TextView mVaultAssets;
    private TextView mWalletAmount;
    private RecyclerView mStatisticalRecyclerview;
    private RecyclerView mConsumptionRecyclerview;
    private JingDongStatisticalAdapter mStatisticalAdapter;
    /**
     * 统计
     */
    private TextView mStatistical;
    private LinearLayout mLlStatistical;
    /**
     * 消费
     */
    private TextView mConsumption;
    private LinearLayout mLlConsumption;
    private List<JingDongModel.BodyBean.DataBean.CommonlyUsedAddresssBean> mStatisticalData = new ArrayList<>();
    private List<JingDongModel.BodyBean.DataBean.JdMonthCostInfosBean> mConsumptionData = new ArrayList<>();
    private JingDongConsumptionAdapter mConsumptionAdapter;
    private int mReportId;

    @Override
    protected JingDongDetailPresenter createPresenter() {
        return new JingDongDetailPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jingdong_detail);
    }

    @Override
    protected void init() {
        //id
        mReportId = getIntent().getIntExtra("id", 0);
        //白条数
        mBaiTiaoTotalAmount = findViewById(R.id.tv_baitiao_total_amount);
        //白条额
        mBaiTiaoAvaAmount = findViewById(R.id.tv_baitiao_ava_amount);
        //总资产
        mTotalAssets = findViewById(R.id.tv_total_assets);
        //基金资产
        mFundAssets = findViewById(R.id.tv_fund_assets);
        //保险资金
        mVaultAssets = findViewById(R.id.tv_vault_assets);
        //钱包
        mWalletAmount = findViewById(R.id.tv_wallet_amount);
        //统计
        mLlStatistical = findViewById(R.id.ll_statistical);
        mStatistical = findViewById(R.id.tv_statistical);
        //消费
        mLlConsumption = findViewById(R.id.ll_consumption);
        mConsumption = findViewById(R.id.tv_consumption);
        //列表
        mStatisticalRecyclerview = findViewById(R.id.jingdong_detail_statistical_recyclerview);
        mConsumptionRecyclerview = findViewById(R.id.jingdong_detail_consumption_recyclerview);

        // The adapter receives mStatisticalData itself, and setData refills that list rather than
        // making a new one.
        mStatisticalAdapter = new JingDongStatisticalAdapter(this, mStatisticalData);
        LinearLayoutManager statisticManager = new LinearLayoutManager(this);
        statisticManager.setOrientation(LinearLayoutManager.VERTICAL);
        mStatisticalRecyclerview.setLayoutManager(statisticManager);
        // Nested scrolling is turned off so the list does not start nested scrolls with a
        // scrolling parent.
        mStatisticalRecyclerview.setNestedScrollingEnabled(false);
        mStatisticalRecyclerview.setAdapter(mStatisticalAdapter);

        // Same set-up as the statistics list, backed by mConsumptionData.
        mConsumptionAdapter = new JingDongConsumptionAdapter(this, mConsumptionData);
        LinearLayoutManager consumerManager = new LinearLayoutManager(this);
        consumerManager.setOrientation(LinearLayoutManager.VERTICAL);
        mConsumptionRecyclerview.setLayoutManager(consumerManager);
        mConsumptionRecyclerview.setNestedScrollingEnabled(false);
        mConsumptionRecyclerview.setAdapter(mConsumptionAdapter);
    }

    /**
     * 数据
     *
     * @param data
     */
    public void setData(JingDongModel data) {
        //统计
        if (data.getBody().getData().getCommonlyUsedAddresss() != null) {
            // Clearing and then adding keeps the list the adapter holds, and notifyDataSetChanged
            // redraws every row from it.
            mStatisticalData.clear();
            mStatisticalData.addAll(data.getBody().getData().getCommonlyUsedAddresss());
            mStatisticalAdapter.notifyDataSetChanged();
        } else {
            // A null address list shows the tv_statistical text and hides the list block; nothing
            // here shows the block again on a later call with a non-null list.
            mStatistical.setVisibility(View.VISIBLE);
            mLlStatistical.setVisibility(View.GONE);
        }
        //消费
        if (data.getBody().getData().getJdMonthCostInfos() != null) {
            // Same refill pattern as the address list, for the monthly spending rows.
            mConsumptionData.clear();
            mConsumptionData.addAll(data.getBody().getData().getJdMonthCostInfos());
            mConsumptionAdapter.notifyDataSetChanged();
        } else {
            // A null spending list shows the tv_consumption text and hides the list block, with
            // the same one-way switch as above.
            mConsumption.setVisibility(View.VISIBLE);
            mLlConsumption.setVisibility(View.GONE);
        }
        //白条总额
        mBaiTiaoTotalAmount.setText(data.getBody().getData().getFinanceData().getBaitiaoTotalAmount().getAmount());
        //白条可以
        mBaiTiaoAvaAmount.setText(data.getBody().getData().getFinanceData().getBaitiaoAvaAmount().getAmount());
        //总资产
        mTotalAssets.setText(data.getBody().getData().getFinanceData().getTotalAssets().getAmount());
        //基金资产
        mFundAssets.setText(data.getBody().getData().getFinanceData().getFundAssets().getAmount());
        //保险资金
        mVaultAssets.setText(data.getBody().getData().getFinanceData().getVaultAssets().getAmount());
        //钱包
        mWalletAmount.setText(data.getBody().getData().getFinanceData().getWalletAmount().getAmount());
    }


    /**
     * Returns the id read from the intent in init.
     */
    public int getId() {
        return mReportId;
    }
}
