/*
 * Menu screen with six loan-related entries below a header that has a left-to-right colour
 * gradient. init draws the header and makes the presenter the click listener of every entry row,
 * so what each tap does is decided in the presenter.
 */
package com.alvatix.yinuo.home.activity;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.velbetia.fire.R;
import com.alvatix.yinuo.home.presenter.LoanManagementPresenter;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.utils.DrawableUtil;
import com.alvatix.yinuo.misc.view.TitleBar;

public class LoanManagementActivity extends BaseActivity<LoanManagementActivity, LoanManagementPresenter> {
    private RelativeLayout mAntiFraudReport;
    private RelativeLayout mProfessionalCreditReport;
    private RelativeLayout mCreditInquiry;
    private RelativeLayout mBusinessInquiries;
    private RelativeLayout mAccountingManagement;
    private RelativeLayout mLoanCalculator;
    private TitleBar mLoanManagementTitleBar;
    private View mTitleBackground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_management);
    }

    @Override
    protected void init() {
        mTitleBackground = findViewById(R.id.loan_management_title_bg);
        // The header background is a gradient between two colour resources, start and end of the
        // header gradient.
        mTitleBackground.setBackground(DrawableUtil.getGradientDrawable(new GradientDrawable(), GradientDrawable.Orientation.LEFT_RIGHT, new int[]{getResources().getColor(R.color.color_header_gradient_start), getResources().getColor(R.color.color_header_gradient_end)}));

        mAntiFraudReport = findViewById(R.id.rl_anti_fraud_report);
        mProfessionalCreditReport = findViewById(R.id.rl_professional_credit_report);
        mCreditInquiry = findViewById(R.id.rl_credit_inquiry);
        mBusinessInquiries = findViewById(R.id.rl_business_inquiries);
        mAccountingManagement = findViewById(R.id.rl_accounting_management);
        mLoanCalculator = findViewById(R.id.rl_loan_calculator);

        // One listener serves all six rows, and the row that was clicked arrives as its View
        // argument.
        mAntiFraudReport.setOnClickListener(mPresenter);
        mProfessionalCreditReport.setOnClickListener(mPresenter);
        mCreditInquiry.setOnClickListener(mPresenter);
        mBusinessInquiries.setOnClickListener(mPresenter);
        mAccountingManagement.setOnClickListener(mPresenter);
        mLoanCalculator.setOnClickListener(mPresenter);
    }

    @Override
    protected LoanManagementPresenter createPresenter() {
        return new LoanManagementPresenter();
    }


}
