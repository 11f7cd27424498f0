/*
 * Collects a housing-fund login for the report named by the "reportId" extra and, once the login
 * succeeds, swaps the form for a list of deposits. The screen holds only the widgets and the
 * values read from them. Every click is routed to AccumulationFundQueryPresenter, which calls back
 * into the getters and setters here. A city must be picked first: the picker's result arrives in
 * onActivityResult, which stores the city code and starts the presenter's login-type request.
 * setDeposits is the last step and hides the form.
 */
package com.alvatix.yinuo.credit.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbetia.fire.R;
import com.alvatix.yinuo.credit.adapter.AccumulationFundAdapter;
import com.alvatix.yinuo.credit.presenter.AccumulationFundQueryPresenter;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.model.credit.AccumulationFundDetailModel;
import com.alvatix.yinuo.utils.IntentUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 公积金查询: logs in to the housing-fund site of a city for the report "reportId"; the city comes
 * from ApproveLocalActivity. After the login the deposits of the report replace the form.
 */
public class AccumulationFundQueryActivity extends BaseActivity<AccumulationFundQueryActivity, AccumulationFundQueryPresenter> {

    /**
     * Read once in init from the "reportId" extra, and null if the extra is absent. The presenter
     * sends it with the picture-code request, the login and the deposit query.
     */
    private String mReportId;
    /**
     * Null until a city comes back from the picker; submit sends whatever is held here.
     */
    private String mCityCode;
    private TextView mCity;
    private TextView mLoginType;
    private EditText mAccount;
    private EditText mPassword;
    private EditText mCode;
    private View mCodeLayout;
    private ImageView mCodeImage;
    private View mForm;
    private RecyclerView mRecyclerView;
    private AccumulationFundAdapter mAdapter;
    /**
     * The one list instance given to the adapter in init. setDeposits refills it in place rather
     * than assigning a new list, so the adapter keeps being handed this same instance.
     */
    private List<AccumulationFundDetailModel.BodyBean.DataBean.HfundDepositDetailsBean> mDeposits = new ArrayList<>();

    @Override
    protected AccumulationFundQueryPresenter createPresenter() {
        return new AccumulationFundQueryPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accumulation_fund_query);
        setTitleText(R.string.accumulation_fund_title);
    }

    @Override
    protected void init() {
        super.init();
        mReportId = getIntent().getStringExtra("reportId");
        mCity = findViewById(R.id.tv_gjj_city);
        mLoginType = findViewById(R.id.tv_gjj_login_type);
        mAccount = findViewById(R.id.et_gjj_account);
        mPassword = findViewById(R.id.et_gjj_password);
        mCode = findViewById(R.id.et_gjj_code);
        mCodeLayout = findViewById(R.id.ll_gjj_code);
        mCodeImage = findViewById(R.id.iv_gjj_code);
        mForm = findViewById(R.id.ll_gjj_form);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AccumulationFundAdapter(this, mDeposits);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // All four clickable views hand the click to the presenter, which tells them apart by view
        // id.
        findViewById(R.id.ll_gjj_city).setOnClickListener(mPresenter);
        findViewById(R.id.ll_gjj_login_type).setOnClickListener(mPresenter);
        findViewById(R.id.btn_gjj_submit).setOnClickListener(mPresenter);
        mCodeImage.setOnClickListener(mPresenter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a picker result for IntentUtil.REQUEST_CODE that carries a non-empty "cityCode"
        // counts. A cancelled or empty result keeps the previous city, login types and code.
        if (requestCode == IntentUtil.REQUEST_CODE && resultCode == RESULT_OK && data != null
                && !StringUtils.isEmpty(data.getStringExtra("cityCode"))) {
            mCityCode = data.getStringExtra("cityCode");
            mCity.setText(StringUtils.formatString(data.getStringExtra("city")));
            // Asking for login types again replaces the presenter's request id and type list and
            // selects the first type, which in turn calls setLoginType.
            mPresenter.getLoginType(mCityCode);
        }
    }

    public String getReportId() {
        return mReportId;
    }

    public String getCityCode() {
        return mCityCode;
    }

    /**
     * Called by the presenter on each login-type choice. The code field is cleared because a code
     * typed for the previous type or picture no longer applies; with needCaptcha false the whole
     * code row is hidden as well.
     */
    public void setLoginType(String name, boolean needCaptcha) {
        mLoginType.setText(name);
        mCodeLayout.setVisibility(needCaptcha ? View.VISIBLE : View.GONE);
        mCode.setText("");
    }

    public void setCodeImage(Bitmap bitmap) {
        mCodeImage.setImageBitmap(bitmap);
    }

    public String getAccount() {
        return mAccount.getText().toString().trim();
    }

    /**
     * Unlike the account and the code, the password is not trimmed, so leading or trailing spaces
     * are sent as typed.
     */
    public String getPassword() {
        return mPassword.getText().toString();
    }

    public String getCode() {
        return mCode.getText().toString().trim();
    }

    /**
     * Clears and refills the shared list, then notifies the adapter once. The argument must be
     * non-null, because addAll is called on it. An empty list still hides the form and shows an
     * empty list view.
     */
    public void setDeposits(List<AccumulationFundDetailModel.BodyBean.DataBean.HfundDepositDetailsBean> deposits) {
        mDeposits.clear();
        mDeposits.addAll(deposits);
        mAdapter.notifyDataSetChanged();
        mForm.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }
}
