/*
 * Supplies a fragment's list of credit reports and opens a report's screen when asked.
 * getReportList pages through reports with this presenter as the callback: onCallBack hides the
 * progress bar and hands the ReportModel to the fragment, and onComplete tells the fragment the
 * request finished. getReporInfo fetches report info and chooses the report screen from the type
 * it returns.
 */
package com.alvatix.yinuo.usercenter.presenter;

import android.os.Bundle;
import android.view.View;

import com.velbetia.fire.R;
import com.alvatix.yinuo.aredit.LoanReportActivity;
import com.alvatix.yinuo.aredit.PhoneRiskReportActivity;
import com.alvatix.yinuo.aredit.ProfessionalCreditReportActivity;
import com.alvatix.yinuo.credit.activity.RiskReportActivity;
import com.alvatix.yinuo.main.fragments.UserCreditRecordFragment;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.model.credit.ReportInfoModel;
import com.alvatix.yinuo.model.usercenter.ReportModel;
import com.alvatix.yinuo.usercenter.activity.UserCreditRecordSearchActivity;
import com.alvatix.yinuo.utils.CompleteDataCallBack;
import com.alvatix.yinuo.utils.CreditCallBack;
import com.alvatix.yinuo.utils.CreditInternetUtil;
import com.alvatix.yinuo.utils.IntentUtil;
import com.alvatix.yinuo.utils.RequestUtil;
import com.misc.internet.BaseResponse;

public class UserCreditRecordPresenter extends BasePresenter<UserCreditRecordFragment> implements View.OnClickListener, CompleteDataCallBack {

    @Override
    public void getData() {

    }

    /**
     * 拉取列表
     *
     * @param type
     * @param page
     * @param pageSize
     */
    public void getReportList(int type, int page, int pageSize) {
        RequestUtil.getReportList(type, page, pageSize, this);
    }

    public void getReporInfo(final int reportType, final String reportId) {
        // Only reportType is sent with the request. reportId is carried through to the launched
        // screen, together with the info's remark as its "url".
        CreditInternetUtil.getReportInfo(reportType, new CreditCallBack() {
            @Override
            public void onCallBack(Object data) {
                // A null result or a detached fragment ends here with no screen opened.
                if (data == null || getView() == null) {
                    return;
                }
                ReportInfoModel infoModel = (ReportInfoModel) data;
                Bundle bundle = new Bundle();
                bundle.putString("url", infoModel.getRemark());
                bundle.putString("reportId", reportId);
                // The screen is chosen from the returned info's type string, not from the
                // reportType argument. "2", "3", "4" and "7" each open their own report activity,
                // and any other value opens nothing.
                switch (infoModel.getReportType()) {
                    case "2":
                        IntentUtil.startActivity(getView().getActivity(), RiskReportActivity.class, bundle);
                        break;
                    case "3":
                        IntentUtil.startActivity(getView().getActivity(), ProfessionalCreditReportActivity.class, bundle);
                        break;
                    case "4":
                        IntentUtil.startActivity(getView().getActivity(), PhoneRiskReportActivity.class, bundle);
                        break;
                    case "7":
                        IntentUtil.startActivity(getView().getActivity(), LoanReportActivity.class, bundle);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.font_search) {
            // Launches go through getActivity() because the view is a fragment.
            IntentUtil.startActivity(getView().getActivity(), UserCreditRecordSearchActivity.class);
        }
    }

    @Override
    public void onCallBack(Object response) {
        if (getView() == null || response == null) {
            return;
        }

        // The progress bar is hidden whenever a result arrives, if the fragment has one.
        if (getView().getmProgressBar() != null) {
            getView().getmProgressBar().setVisibility(View.GONE);
        }
        BaseResponse baseResponse = (BaseResponse) response;
        // The response's data is taken to be a ReportModel and passed on, even when it is null.
        getView().setReportData((ReportModel) baseResponse.getData());
    }

    @Override
    public void onComplete() {
        if (getView() != null)
            getView().onComplete();
    }
}
