/*
 * Shows an operator report screen. init reads the report id from the intent and binds a vertical
 * RecyclerView to an adapter built over six empty lists. setData later fills those lists from the
 * parsed model and refreshes the adapter. The lists are owned by the activity but shared by
 * reference with the adapter, so they must be filled in place rather than replaced. getId exposes
 * the id, which stays 0 when no "id" extra was passed.
 */
package com.alvatix.yinuo.credit.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.velbetia.fire.R;
import com.alvatix.yinuo.credit.adapter.OperateMerchantAdapter;
import com.alvatix.yinuo.credit.presenter.OperateMerchantDetailPresenter;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.model.credit.OperateMerchantModer;

import java.util.ArrayList;
import java.util.List;

/**
 * 运营商商户详情
 */
public class OperateMerchantDetailAcitivity extends BaseActivity<OperateMerchantDetailAcitivity, OperateMerchantDetailPresenter> {
    private RecyclerView mRecyclerView;
    private OperateMerchantAdapter mAdapter;
    private List<OperateMerchantModer.BodyBean.DataBean.MnoOneMonthCommonlyConnectMobilesBean> mOneMonthData
            = new ArrayList<>();
    private List<OperateMerchantModer.BodyBean.DataBean.MnoCommonlyConnectMobilesBean> mCommonlyConnectData
            = new ArrayList<>();
    private List<OperateMerchantModer.BodyBean.DataBean.MnoCommonlyConnectAreasBean> mCommonlyConnectAreasData
            = new ArrayList<>();
    private List<OperateMerchantModer.BodyBean.DataBean.MnoContactsCommonlyConnectAreasBean> mContactsAreasData
            = new ArrayList<>();
    private List<OperateMerchantModer.BodyBean.DataBean.MnoPeriodUsedInfosNewBean> mPeriodUsedInfosData
            = new ArrayList<>();
    private List<OperateMerchantModer.BodyBean.DataBean.MnoMonthUsedInfosBean> mMnoMonthUsedInfosData
            = new ArrayList<>();
    private int mReportId;

    @Override
    protected OperateMerchantDetailPresenter createPresenter() {
        return new OperateMerchantDetailPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operate_merchant_detail);
    }

    @Override
    protected void init() {
        mReportId = getIntent().getIntExtra("id", 0);
        mRecyclerView = findViewById(R.id.operate_merchant_recyclerview);
        // The adapter keeps these exact list instances, and setData mutates them and then
        // notifies. setData also uses mAdapter, so this must run before setData.
        mAdapter = new OperateMerchantAdapter(this, mOneMonthData, mCommonlyConnectData, mCommonlyConnectAreasData
                , mContactsAreasData, mPeriodUsedInfosData, mMnoMonthUsedInfosData);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        // With nested scrolling off, the list does not dispatch nested scroll events to a
        // scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Copies each section of the model's data into its list. The two phone-number sections keep at
     * most their first 10 entries, the two area sections at most 5, and the two usage sections are
     * copied whole. Nothing is cleared first, so each call adds to what the lists already hold.
     */
    public void setData(OperateMerchantModer operateMerchantModer) {
        // The loop walks the whole list, but the guard only adds indexes 0 to 9. A list of 25
        // numbers contributes 10 entries, and one of 4 contributes all 4.
        for (int i = 0; i < operateMerchantModer.getBody().getData().getMnoOneMonthCommonlyConnectMobiles().size(); i++) {
            if (i < 10) {
                mOneMonthData.add(operateMerchantModer.getBody().getData().getMnoOneMonthCommonlyConnectMobiles().get(i));
            }
        }
        for (int i = 0; i < operateMerchantModer.getBody().getData().getMnoCommonlyConnectMobiles().size(); i++) {
            if (i < 10) {
                mCommonlyConnectData.add(operateMerchantModer.getBody().getData().getMnoCommonlyConnectMobiles().get(i));
            }
        }
        // Areas are capped at 5: indexes 0 to 4 are added and the rest are skipped.
        for (int i = 0; i < operateMerchantModer.getBody().getData().getMnoCommonlyConnectAreas().size(); i++) {
            if (i < 5) {
                mCommonlyConnectAreasData.add(operateMerchantModer.getBody().getData().getMnoCommonlyConnectAreas().get(i));
            }
        }
        for (int i = 0; i < operateMerchantModer.getBody().getData().getMnoContactsCommonlyConnectAreas().size(); i++) {
            if (i < 5) {
                mContactsAreasData.add(operateMerchantModer.getBody().getData().getMnoContactsCommonlyConnectAreas().get(i));
            }
        }
        // The usage lists are taken whole, with no cap.
        mPeriodUsedInfosData.addAll(operateMerchantModer.getBody().getData().getMnoPeriodUsedInfosNew());
        mMnoMonthUsedInfosData.addAll(operateMerchantModer.getBody().getData().getMnoMonthUsedInfos());
        // One full refresh runs after all six lists change, and the adapter reads the same lists
        // it was given in init.
        mAdapter.notifyDataSetChanged();
    }

    public int getId() {
        return mReportId;
    }
}
