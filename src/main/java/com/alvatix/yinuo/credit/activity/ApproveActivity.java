/*
 * Shows the summary of one housing-fund or social-insurance report. init reads the report id and a
 * tag from the intent, picks the title from the tag, and routes the refresh and detail clicks to
 * ApprovePresenter. The presenter reads getId and getTag and fills the screen through setData,
 * which copies the user-info fields into text views.
 */
package com.alvatix.yinuo.credit.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.velbetia.fire.R;
import com.alvatix.yinuo.credit.presenter.ApprovePresenter;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.model.credit.GongJiJinModel;

/**
 * The result of a finished housing-fund (tag 1) or social-insurance (tag 2) report: the account
 * summary, a refresh that queries again and the way to the bill list.
 */
public class ApproveActivity extends BaseActivity<ApproveActivity, ApprovePresenter> {

    /**
     * From the "id" extra; 0 when the extra is missing.
     */
    private int mId;
    /**
     * From the "tag" extra. Only 2 selects the social-insurance title; 1, 0 or any other value
     * falls to the housing-fund title.
     */
    private int mTag;
    private TextView mName;
    private TextView mCompany;
    private TextView mBalance;
    private TextView mFundAmt;
    private TextView mLastDate;
    private TextView mOpenDate;
    private TextView mStatus;
    private TextView mUpdateTime;

    @Override
    protected ApprovePresenter createPresenter() {
        return new ApprovePresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approve);
    }

    @Override
    protected void init() {
        super.init();
        mId = getIntent().getIntExtra("id", 0);
        mTag = getIntent().getIntExtra("tag", 0);
        setTitleText(mTag == 2 ? R.string.approve_sb_title : R.string.approve_gjj_title);
        mName = findViewById(R.id.tv_approve_name);
        mCompany = findViewById(R.id.tv_approve_company);
        mBalance = findViewById(R.id.tv_approve_balance);
        mFundAmt = findViewById(R.id.tv_approve_fund_amt);
        mLastDate = findViewById(R.id.tv_approve_last_date);
        mOpenDate = findViewById(R.id.tv_approve_open_date);
        mStatus = findViewById(R.id.tv_approve_status);
        mUpdateTime = findViewById(R.id.tv_approve_update_time);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Both clicks go to the presenter's listener, which decides what each one does.
        findViewById(R.id.refresh).setOnClickListener(mPresenter);
        findViewById(R.id.rl_check_detail).setOnClickListener(mPresenter);
    }

    public int getId() {
        return mId;
    }

    public int getTag() {
        return mTag;
    }

    /**
     * A null model leaves the screen as it is. The update time is set even when the user info is
     * missing. In that case the other fields keep their earlier text.
     */
    public void setData(GongJiJinModel model) {
        if (model == null) {
            return;
        }
        mUpdateTime.setText(StringUtils.formatString(model.getUpdateTime()));
        if (model.getData() != null && model.getData().getUserInfo() != null) {
            GongJiJinModel.DataBean.UserInfoBean info = model.getData().getUserInfo();
            mName.setText(StringUtils.formatString(info.getName()));
            mCompany.setText(StringUtils.formatString(info.getCompany()));
            mBalance.setText(StringUtils.formatString(info.getFundBalance()));
            mFundAmt.setText(StringUtils.formatString(info.getFundAmt()));
            mLastDate.setText(StringUtils.formatString(info.getLastFundDate()));
            mOpenDate.setText(StringUtils.formatString(info.getOpenDate()));
            mStatus.setText(StringUtils.formatString(info.getHousingFundStatus()));
        }
    }
}
