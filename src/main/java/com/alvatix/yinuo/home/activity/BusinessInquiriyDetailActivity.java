/*
 * Shows one company's registration details. init reads the company id from the launching intent
 * and sets up a vertical list for people. setData then fills fourteen text fields and the people
 * lists from a CompanyInformation. The adapter is built over mMainPersonData and mStockholderData,
 * the same list objects that setData adds to, so calling notifyDataSetChanged after addAll is what
 * displays them. getCompanyId exposes the id through formatString.
 */
package com.alvatix.yinuo.home.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.velbetia.fire.R;
import com.alvatix.yinuo.home.adapter.BusinessInquiriyDetailAdapter;
import com.alvatix.yinuo.home.presenter.BusinessInquiriyDetailPresenter;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.model.home.CompanyInformation;

import java.util.ArrayList;
import java.util.List;

public class BusinessInquiriyDetailActivity
        extends BaseActivity<BusinessInquiriyDetailActivity, BusinessInquiriyDetailPresenter> {
    private TextView mLegalRepresentative;//法定代表人
    private TextView mRegisteredCapital;//注册资本
    private TextView mRegisteredDate;//成立日期
    private TextView mOperatingState;//经营状态
    private TextView mRegistrationNo;// 注册号
    private TextView mOrganizationCode;// 组织机构代码
    private TextView mUniformCreditCode;// 纳税人识别号
    private TextView mTypeOfEnterprise;// 企业类型
    private TextView mIndustry;//所属行业
    private TextView mBusinessTerm;  //经营期限
    private TextView mApprovalDate;//核准日期
    private TextView mRegistrationAuthority;//登记机属
    private TextView mRegisterAddress;//注册地址
    private TextView mScopeBusiness;//经营范围
    private RecyclerView mRecyclerView;
    private BusinessInquiriyDetailAdapter mBusinessInquiriyDetailAdapter;
    /**
     * Main people and stockholders. Both lists are handed to the same adapter, so they are filled
     * in place and never reassigned.
     */
    private List<CompanyInformation.MainPersonBean> mMainPersonData = new ArrayList<>();
    private List<CompanyInformation.StockholderBean> mStockholderData = new ArrayList<>();
    /**
     * Company id from the intent's "id" extra.
     */
    private String mId;
    private CompanyInformation mCompanyInformation;

    @Override
    protected BusinessInquiriyDetailPresenter createPresenter() {
        return new BusinessInquiriyDetailPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_inquiriy_detail);
    }

    @Override
    protected void init() {
        // mId stays null when the intent has no "id" extra. Callers read it through getCompanyId.
        if (getIntent() != null) {
            mId = getIntent().getStringExtra("id");
        }
        mLegalRepresentative = findViewById(R.id.tv_legal_representative);
        mRegisteredCapital = findViewById(R.id.tv_registered_capital);
        mRegisteredDate = findViewById(R.id.tv_registered_date);
        mOperatingState = findViewById(R.id.tv_operating_state);
        mRegistrationNo = findViewById(R.id.tv_registration_no);
        mOrganizationCode = findViewById(R.id.tv_organization_code);
        mUniformCreditCode = findViewById(R.id.tv_uniform_credit_code);
        mTypeOfEnterprise = findViewById(R.id.tv_type_of_enterprise);
        mIndustry = findViewById(R.id.tv_industry);
        mBusinessTerm = findViewById(R.id.tv_business_term);
        mApprovalDate = findViewById(R.id.tv_approval_date);
        mRegistrationAuthority = findViewById(R.id.tv_registration_authority);
        mRegisterAddress = findViewById(R.id.tv_register_address);
        mScopeBusiness = findViewById(R.id.tv_scope_business);

        // A single RecyclerView shows both the main people and the stockholders through one
        // adapter.
        mRecyclerView = findViewById(R.id.company_information_recyclerview);
        //人员adapter
        mBusinessInquiriyDetailAdapter =
                new BusinessInquiriyDetailAdapter(BusinessInquiriyDetailActivity.this,
                        mMainPersonData, mStockholderData);

        // Vertical list layout for the combined people rows.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mBusinessInquiriyDetailAdapter);
    }

    /**
     * A null data leaves every view as it was. Text fields are overwritten on each call, but the
     * two people lists are not cleared here, so a second call adds its people after those of the
     * first.
     */
    public void setData(CompanyInformation data) {
        if (data != null) {
            // Every getter result goes through formatString before setText, so all fourteen fields
            // are formatted the same way.
            mLegalRepresentative.setText(StringUtils.formatString(data.getLegalPerson()));
            mRegisteredCapital.setText(StringUtils.formatString(data.getRegisteredCapital()));
            mRegisteredDate.setText(StringUtils.formatString(data.getRegisteredTime()));
            mOperatingState.setText(StringUtils.formatString(data.getOperatingState()));
            mRegistrationNo.setText(StringUtils.formatString(data.getRegisteredNo()));
            mOrganizationCode.setText(StringUtils.formatString(data.getOrganizationCode()));
            mUniformCreditCode.setText(StringUtils.formatString(data.getCreditCode()));
            mTypeOfEnterprise.setText(StringUtils.formatString(data.getEnterpriseType()));
            mIndustry.setText(StringUtils.formatString(data.getIndustry()));
            mBusinessTerm.setText(StringUtils.formatString(data.getOperationPeriod()));
            mApprovalDate.setText(StringUtils.formatString(data.getApprovalDate()));
            mRegistrationAuthority.setText(StringUtils.formatString(data.getRegisteredOrgan()));
            mRegisterAddress.setText(StringUtils.formatString(data.getRegisteredAddress()));
            mScopeBusiness.setText(StringUtils.formatString(data.getManagementScope()));

            // getMainPerson and getStockholder must return non-null lists, because addAll throws
            // on null.
            mMainPersonData.addAll(data.getMainPerson());
            mStockholderData.addAll(data.getStockholder());
            // One notify covers both lists because they share the adapter.
            mBusinessInquiriyDetailAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns mId through formatString. A missing extra therefore reaches formatString as null
     * rather than being handled here.
     */
    public String getCompanyId() {
        return StringUtils.formatString(mId);
    }
}
