/*
 * Routes taps on the loan tools page to their screens. A single onClick drops the tap when no view
 * is attached, lets the calculator row through at once, and puts every other row behind the login
 * check before switching on the row's id. getData has an empty body, so the page requests nothing.
 */
package com.alvatix.yinuo.home.presenter;

import android.view.View;

import com.alvatix.yinuo.MixManager;
import com.alvatix.yinuo.home.activity.AccountingManagementActivity;
import com.alvatix.yinuo.home.activity.BusinessInquiriyActivity;
import com.alvatix.yinuo.home.activity.LoanCalculatorActivity;
import com.alvatix.yinuo.home.activity.LoanManagementActivity;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.utils.IntentUtil;
import com.velbetia.fire.R;

/**
 * 贷款工具: each row opens its tool. The calculator opens without login, the rest after it.
 */
public class LoanManagementPresenter extends BasePresenter<LoanManagementActivity> implements View.OnClickListener {

    @Override
    public void getData() {

    }

    @Override
    public void onClick(View v) {
        // With no view there is no context to start a screen from, so the tap is dropped.
        if (getView() == null)
            return;
        // Handled ahead of checkLogin and returns at once. Moving it into the switch would put the
        // calculator behind login too.
        if (v.getId() == R.id.rl_loan_calculator) {
            IntentUtil.startActivity(getView(), LoanCalculatorActivity.class);
            return;
        }
        // When checkLogin answers false no screen opens, so any id that reaches the switch has
        // already passed this gate.
        if (!IntentUtil.checkLogin(getView()))
            return;
        switch (v.getId()) {
            // 贷前检测
            case R.id.rl_anti_fraud_report:
                // Both report rows open the class MixManager supplies and differ only in the
                // trailing argument: 2 here, 3 for the credit report row.
                IntentUtil.startActivity(getView(), MixManager.getInstance().getPreRiskReportClass(), 2);
                break;
            // 信用报告
            case R.id.rl_professional_credit_report:
                IntentUtil.startActivity(getView(), MixManager.getInstance().getPreRiskReportClass(), 3);
                break;
            case R.id.rl_credit_inquiry:
                IntentUtil.startActivity(getView(), MixManager.getInstance().getCreditClass());
                break;
            case R.id.rl_business_inquiries:
                IntentUtil.startActivity(getView(), BusinessInquiriyActivity.class);
                break;
            case R.id.rl_accounting_management:
                IntentUtil.startActivity(getView(), AccountingManagementActivity.class);
                break;
            // An unknown id is ignored, after the login check has already run.
            default:
                break;
        }
    }
}
