/*
 * Loads a paged list of credit reports for a keyword and report type, and opens the matching
 * report screen for a chosen entry. getListData hands the presenter itself to RequestUtil as the
 * callback, so the list reply comes back through onCallBack and reaches the view through
 * setReportData. getReporInfo asks for report info by a numeric type. When the reply arrives, it
 * picks the screen from the string report type in that reply and passes the reply's remark as
 * "url" together with the caller's reportId.
 */
package com.alvatix.yinuo.usercenter.presenter;

import android.os.Bundle;

import com.alvatix.yinuo.aredit.LoanReportActivity;
import com.alvatix.yinuo.aredit.PhoneRiskReportActivity;
import com.alvatix.yinuo.aredit.ProfessionalCreditReportActivity;
import com.alvatix.yinuo.credit.activity.RiskReportActivity;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.model.credit.ReportInfoModel;
import com.alvatix.yinuo.model.usercenter.ReportModel;
import com.alvatix.yinuo.usercenter.activity.UserCreditRecordSearchDetailActivity;
import com.alvatix.yinuo.utils.CompleteDataCallBack;
import com.alvatix.yinuo.utils.CreditCallBack;
import com.alvatix.yinuo.utils.CreditInternetUtil;
import com.alvatix.yinuo.utils.IntentUtil;
import com.alvatix.yinuo.utils.RequestUtil;
import com.misc.internet.BaseResponse;

public class UserCreditRecordSearchDetailPresenter extends BasePresenter<UserCreditRecordSearchDetailActivity> implements CompleteDataCallBack {
    @Override
    public void getData() {

    }

    public void getListData(String keyword, String reportType, int pageNum, int pageSize){
        // The first argument is fixed at -1. Results do not return to the caller; they arrive in
        // onCallBack below.
        RequestUtil.getReportList(-1, keyword, reportType, pageNum, pageSize, this);
    }

    @Override
    public void onCallBack(Object object) {
        // Only a BaseResponse is unwrapped, and its data is cast straight to ReportModel. Any
        // other reply, or a detached view, is dropped with no message.
        if (getView() != null && object != null && object instanceof BaseResponse){
            getView().setReportData((ReportModel) ((BaseResponse) object).getData());
        }
    }

    @Override
    public void onComplete() {

    }

    public void getReporInfo(int reportType, final String reportId){
        CreditInternetUtil.getReportInfo(reportType, new CreditCallBack() {
            @Override
            public void onCallBack(Object data) {
                if (data != null && getView() != null){
                    ReportInfoModel model = (ReportInfoModel) data;
                    Bundle bundle = new Bundle();
                    bundle.putString("url", model.getRemark());
                    bundle.putString("reportId", reportId);
                    // The switch reads the type in the reply, not the int passed in. Only "2",
                    // "3", "4" and "7" open a screen; any other value does nothing.
                    switch (model.getReportType()){
                        case "2":
                            IntentUtil.startActivity(getView(), RiskReportActivity.class, bundle);
                            break;
                        case "3":
                            IntentUtil.startActivity(getView(), ProfessionalCreditReportActivity.class, bundle);
                            break;
                        case "4":
                            IntentUtil.startActivity(getView(), PhoneRiskReportActivity.class, bundle);
                            break;
                        case "7":
                            IntentUtil.startActivity(getView(), LoanReportActivity.class, bundle);
                            break;
                    }
                }
            }
        });
    }
}
