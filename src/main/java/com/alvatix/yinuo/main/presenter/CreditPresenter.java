/*
 * Presenter for the credit screen: loads the report info list into the fragment, and turns taps
 * into report flows. Fixed report buttons are login-gated and open the pre-risk report screen with
 * a numeric code, while data-source logos in the recycler lead into getUserVerify. That method
 * asks the server for the user's identity asynchronously and routes to name authentication, the
 * credit query screen, or direct report creation. The private mContext field carries the caller's
 * context into that callback, and the "status" and "sourceType" preferences written in onItemClick
 * are read back along the way.
 */
package com.alvatix.yinuo.main.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.velbetia.fire.R;
import com.alvatix.library.recycler.OnRecyclerViewItemClickListener;
import com.alvatix.yinuo.credit.activity.CreditQueryActivity;
import com.alvatix.yinuo.credit.activity.NameAuthenticationActivity;
import com.alvatix.yinuo.credit.activity.PreRiskReportActivity;
import com.alvatix.yinuo.main.fragments.CreditFragment;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.model.ReportModel;
import com.alvatix.yinuo.model.credit.ReportInfoModel;
import com.alvatix.yinuo.model.main.UserInfoModel;
import com.alvatix.yinuo.utils.BuryPointType;
import com.alvatix.yinuo.utils.CompleteDataCallBack;
import com.alvatix.yinuo.utils.CountlyUtils;
import com.alvatix.yinuo.utils.CreditCallBack;
import com.alvatix.yinuo.utils.CreditInternetUtil;
import com.alvatix.yinuo.utils.IntentUtil;
import com.alvatix.yinuo.utils.InternetCallBack;
import com.alvatix.yinuo.utils.RequestUtil;

import java.util.ArrayList;

public class CreditPresenter extends BasePresenter<CreditFragment> implements View.OnClickListener, OnRecyclerViewItemClickListener {

    /**
     * Set by each getUserVerify call and read later inside its callback, so the callback uses
     * whichever context was stored last.
     */
    private Context mContext;
    /**
     * Only read in this class, so every logo tap records and forwards 1.
     */
    private int sourceType = 1;

    /**
     * The list goes to the fragment only while it is attached; onComplete needs no work here.
     */
    @Override
    public void getData() {
        RequestUtil.getReportInfoList(new CompleteDataCallBack<ArrayList<ReportInfoModel>>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onCallBack(ArrayList<ReportInfoModel> list) {
                if (getView() == null) return;
                getView().setReportInfo(list);
            }
        });
    }

    /**
     * Login is checked before any tracking or navigation, so a logged-out tap fires no analytics
     * event.
     */
    @Override
    public void onClick(View v) {
        if (getView() == null) return;
        if (!IntentUtil.checkLogin(getView().getActivity())) {
            return;
        }
        switch (v.getId()) {
            // Each button logs its own event, then opens the same pre-risk screen with a different
            // code: 2, 3, 7 or 4.
            case R.id.img_anti_fraud_report:
                CountlyUtils.userBehaviorStatistics(BuryPointType.CREDIT_LOAN_PAGE_DQJC_IN, null, null, null);
                IntentUtil.startActivity(getView().getActivity(), PreRiskReportActivity.class, 2);
                break;
            case R.id.img_professional_credit_report:
                CountlyUtils.userBehaviorStatistics(BuryPointType.CREDIT_LOAN_PAGE_XYPG_IN, null, null, null);
                IntentUtil.startActivity(getView().getContext(), PreRiskReportActivity.class, 3);
                break;
            case R.id.ll_loan_detect_report:
                CountlyUtils.userBehaviorStatistics(BuryPointType.CREDIT_LOAN_PAGE_DTJD_IN, null, null, null);
                IntentUtil.startActivity(getView().getContext(), PreRiskReportActivity.class, 7);
                break;
            case R.id.ll_phone_fraud_report:
                CountlyUtils.userBehaviorStatistics(BuryPointType.CREDIT_LOAN_PAGE_THFX_IN, null, null, null);
                IntentUtil.startActivity(getView().getContext(), PreRiskReportActivity.class, 4);
                break;
        }
    }

    /**
     * The item must be a boxed drawable id, or the int cast throws; ids not matched below leave
     * reportType at 0.
     */
    @Override
    public void onItemClick(Object item, int position) {
        if (getView() == null) return;
        sendBuryPoint(item);
        int reportType = 0;
        // Storing 0 here means the getUserVerify callback that follows sees status 0 and, once
        // identity is complete, opens the query screen rather than creating a report.
        PrefUtils.putInt("status", 0);
        switch ((int) item) {
            case R.drawable.ic_logo_tb:
                reportType = ReportModel.REPORT_TB.getReportType();
                break;
            case R.drawable.ic_logo_jd:
                reportType = ReportModel.REPORT_JD.getReportType();
                break;
            case R.drawable.ic_logo_xl:
                reportType = ReportModel.REPORT_XL.getReportType();
                break;
            case R.drawable.ic_logo_yys:
                reportType = ReportModel.REPORT_YYS.getReportType();
                break;
            case R.drawable.ic_logo_gjj:
                reportType = ReportModel.REPORT_GJJ.getReportType();
                break;
            default:
                break;
        }

        // The same source type is saved to preferences and also passed on explicitly.
        PrefUtils.putInt("sourceType", sourceType);

        getUserVerify(getView().getActivity(), sourceType, reportType);
    }

    /**
     * Only some logos are tracked; any other id falls through to default and logs nothing.
     */
    private void sendBuryPoint(Object item) {
        switch ((int) item) {
            case R.drawable.ic_logo_tb:
                CountlyUtils.userBehaviorStatistics(BuryPointType.CREDIT_LOAN_PAGE_TB_IN, null, null, null);
                break;
            case R.drawable.ic_logo_jd:
                CountlyUtils.userBehaviorStatistics(BuryPointType.CREDIT_LOAN_PAGE_JD_IN, null, null, null);
                break;
            case R.drawable.ic_logo_xl:
                CountlyUtils.userBehaviorStatistics(BuryPointType.CREDIT_LOAN_PAGE_XL_IN, null, null, null);
                break;
            case R.drawable.ic_logo_gjj:
                CountlyUtils.userBehaviorStatistics(BuryPointType.CREDIT_LOAN_PAGE_GJJ_IN, null, null, null);
                break;
            default:
                break;
        }
    }

    /**
     * Checks the user's identity, then routes as follows. No user, no real name, or real name but
     * no ID number: name authentication, carrying reportType and sourceType. Both present: the
     * query screen or direct report creation.
     */
    public void getUserVerify(final Context context, final int sourceType, final int reportType) {
        // Kept in a field because the anonymous callback reads it after verifyEnd answers.
        mContext = context;

        CreditInternetUtil.verifyEnd(new CreditCallBack() {
            @Override
            public void onCallBack(Object object) {
                //verify
                if (object == null || (object instanceof UserInfoModel
                        && StringUtils.isEmpty(((UserInfoModel) object).getRealityName()))) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 12);
                    bundle.putInt("reportType", reportType);
                    bundle.putInt("sourceType", sourceType);
                    IntentUtil.startActivity(mContext, NameAuthenticationActivity.class, bundle);
                } else if (object != null && object instanceof UserInfoModel) {
                    UserInfoModel model = (UserInfoModel) object;

                    // Both name and ID number must be non-empty; a real name without an ID number
                    // falls to the else branch below.
                    if (!StringUtils.isEmpty(model.getRealityName())
                            && !StringUtils.isEmpty(model.getIdNumber())) {

                        // Status 0 opens the query screen with the same extras; any other stored
                        // value creates the report immediately.
                        if (PrefUtils.getInt("status", 0) == 0) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 12);
                            bundle.putInt("reportType", reportType);
                            bundle.putInt("sourceType", sourceType);
                            IntentUtil.startActivity(mContext, CreditQueryActivity.class, bundle);
                        } else {
                            // Empty or null fields are normalized by formatString; the account
                            // name is sent as the mobile value.
                            String realityName = StringUtils.formatString(model.getRealityName());
                            String idNumber = StringUtils.formatString(model.getIdNumber());
                            String mobile = StringUtils.formatString(model.getName());

                            // The Activity cast requires an Activity context on this path, which
                            // onItemClick supplies via getActivity().
                            InternetCallBack internetCallBack = new InternetCallBack((Activity)
                                    mContext, 13, reportType, 0, idNumber, mobile, realityName);
                            CreditInternetUtil.createReport(null, false, reportType, idNumber, mobile,
                                    realityName, false, sourceType, internetCallBack, null);
                        }

                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 12);
                        bundle.putInt("reportType", reportType);
                        bundle.putInt("sourceType", sourceType);
                        IntentUtil.startActivity(mContext, NameAuthenticationActivity.class, bundle);
                    }
                }
            }
        });
    }
}
