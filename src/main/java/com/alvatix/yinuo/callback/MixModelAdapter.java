/*
 * Implements MixListener by answering each query from the app side. Screen getters return activity
 * classes, or null where the app has none. Model getters read the current values from the
 * UserManager singleton on every call, and the flow methods start requests or screens. Nothing is
 * cached here, so every answer follows the sign-in state at the moment of the call. verify and
 * createReport each chain two asynchronous steps.
 */
package com.alvatix.yinuo.callback;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alvatix.loanproduct.acitivity.EstimatedLimitActivity;
import com.alvatix.loanproduct.acitivity.LoanProductActivity;
import com.alvatix.loanproduct.acitivity.LoanRecordActivity;
import com.alvatix.loanproduct.acitivity.ProductDetailActivity;
import com.alvatix.yinuo.MainActivity;
import com.alvatix.yinuo.aredit.ProfessionalCreditReportActivity;
import com.alvatix.yinuo.credit.activity.ApproveActivity;
import com.alvatix.yinuo.credit.activity.CreditQueryActivity;
import com.alvatix.yinuo.credit.activity.EmergencyContactActivity;
import com.alvatix.yinuo.credit.activity.NameAuthenticationActivity;
import com.alvatix.yinuo.credit.activity.OtherQueryLoginActivity;
import com.alvatix.yinuo.credit.activity.PersonInfoVerifyActivity;
import com.alvatix.yinuo.credit.activity.PreRiskReportActivity;
import com.alvatix.yinuo.credit.activity.RiskReportActivity;
import com.alvatix.yinuo.credit.activity.WorkInfoVerifyActivity;
import com.alvatix.yinuo.credit.presenter.NameAuthenticationPresenter;
import com.alvatix.yinuo.home.activity.AccountingManagementActivity;
import com.alvatix.yinuo.home.activity.CreditCardActivity;
import com.alvatix.yinuo.home.activity.IntelligentLoanActivity;
import com.alvatix.yinuo.listener.MixListener;
import com.alvatix.yinuo.login.LoginActivity;
import com.alvatix.yinuo.main.activity.CreditActivity;
import com.alvatix.yinuo.main.activity.FindListActivity;
import com.alvatix.yinuo.main.activity.NewUserGiftPackageActivity;
import com.alvatix.yinuo.main.presenter.CreditPresenter;
import com.alvatix.yinuo.main.presenter.UserCenterPresenter;
import com.alvatix.yinuo.main.presenter.UserManager;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.model.loanproduct.LoanProductTagListModel;
import com.alvatix.yinuo.model.main.CreditInfoModel;
import com.alvatix.yinuo.model.main.UserApproveInfoModel;
import com.alvatix.yinuo.model.main.UserInfoModel;
import com.alvatix.yinuo.usercenter.activity.ProblemAnswerActivity;
import com.alvatix.yinuo.usercenter.activity.UserAllowanceActivity;
import com.alvatix.yinuo.usercenter.activity.UserCreditRecordActivity;
import com.alvatix.yinuo.usercenter.activity.UserCreditScoreActivity;
import com.alvatix.yinuo.usercenter.activity.UserFeedBackActivity;
import com.alvatix.yinuo.usercenter.activity.UserMallOrderActivity;
import com.alvatix.yinuo.usercenter.activity.UserMessageActivity;
import com.alvatix.yinuo.usercenter.activity.UserNuoDouActivity;
import com.alvatix.yinuo.usercenter.activity.UserNuoDouDetailActivity;
import com.alvatix.yinuo.usercenter.activity.WebViewActivity;
import com.alvatix.yinuo.usercenter.mambercenter.activity.UserMemberCenterActivity;
import com.alvatix.yinuo.utils.CallBack;
import com.alvatix.yinuo.utils.CreditCallBack;
import com.alvatix.yinuo.utils.CreditInternetUtil;
import com.alvatix.yinuo.utils.IntentUtil;
import com.alvatix.yinuo.utils.InternetCallBack;

/**
 * What the app module hands the loan-product and mix modules through MixManager, which loads
 * this class by name: the app's screens, the signed-in user's models and the app's flows.
 * Screens the app does not have (wallet, share, activity list, goods market) are null.
 */
public class MixModelAdapter implements MixListener {

    @Override
    public Class<?> getUserMessageClass() {
        return UserMessageActivity.class;
    }

    @Override
    public Class<?> getUserNuoDouClass() {
        return UserNuoDouActivity.class;
    }

    @Override
    public String getUserId() {
        // Read fresh on each call, so it follows sign-in and sign-out.
        return UserManager.getInstance().getUserId();
    }

    @Override
    public Class<?> getUserWelfareClass() {
        return UserAllowanceActivity.class;
    }

    @Override
    public Class<?> getUserWalletClass() {
        // Null means the app has no such screen, so callers must check for null before starting
        // it.
        return null;
    }

    @Override
    public Class<?> getUserMemberCenterClass() {
        return UserMemberCenterActivity.class;
    }

    @Override
    public Class<?> getUserFeedBackClass() {
        return UserFeedBackActivity.class;
    }

    @Override
    public LoanProductTagListModel getProductTagListModel() {
        // Handed out as UserManager holds it at the time of the call.
        return UserManager.getInstance().getProductTagListModel();
    }

    @Override
    public Class<?> getCreditCardClass() {
        // The card screen also serves getUserCreditCardClass below.
        return CreditCardActivity.class;
    }

    @Override
    public Class<?> getCreditClass() {
        return CreditActivity.class;
    }

    @Override
    public Class<?> getNewUserGiftClass() {
        return NewUserGiftPackageActivity.class;
    }

    @Override
    public Class<?> getUserNuoDouDetailClass() {
        return UserNuoDouDetailActivity.class;
    }

    @Override
    public Class<?> getUserCreditScoreClass() {
        return UserCreditScoreActivity.class;
    }

    @Override
    public Class<?> getActivityListClass() {
        // Null; the app has no activity list screen.
        return null;
    }

    @Override
    public Class<?> getWebViewActivity() {
        return WebViewActivity.class;
    }

    @Override
    public UserInfoModel getUserInfoModel() {
        return UserManager.getInstance().getUserInfoModel();
    }

    @Override
    public boolean isHaveUserInfoModel() {
        // Uses the same getter as getUserInfoModel, so the two answers agree when made at the same
        // moment.
        return UserManager.getInstance().getUserInfoModel() != null;
    }

    @Override
    public Class<?> getCreditQueryClass() {
        return CreditQueryActivity.class;
    }

    @Override
    public Class<?> getProfessionalCreditReportClass() {
        return ProfessionalCreditReportActivity.class;
    }

    @Override
    public UserApproveInfoModel getUserApproveInfoModel() {
        return UserManager.getInstance().getUserApproveInfoModel();
    }

    @Override
    public Class<?> getUserCreditCardClass() {
        return CreditCardActivity.class;
    }

    @Override
    public Class<?> getUserOrderClass() {
        return UserMallOrderActivity.class;
    }

    @Override
    public CreditInfoModel getCreditInfoModel() {
        return UserManager.getInstance().getCreditInfoModel();
    }

    /**
     * True when the user has a real name and an ID number; otherwise opens the real-name screen
     * (type 14) and answers false.
     */
    @Override
    public boolean isVerify(Activity activity) {
        UserInfoModel user = UserManager.getInstance().getUserInfoModel();
        // Both fields must be non-empty: a user with a real name but an empty ID number goes on to
        // the real-name screen and gets false.
        if (user != null && !StringUtils.isEmpty(user.getRealityName()) && !StringUtils.isEmpty(user.getIdNumber())) {
            return true;
        }
        IntentUtil.startActivity(activity, NameAuthenticationActivity.class, 14);
        return false;
    }

    /**
     * The real-name check: name and ID number go to the server; on success the user's detail is
     * read again before the callback hears of it.
     */
    @Override
    public void verify(String name, String idCard, String phone, final CreditCallBack creditCallBack) {
        // userVerify takes the ID number first and the name second, the reverse of this method's
        // parameters.
        new NameAuthenticationPresenter().userVerify(idCard, name, phone, new CreditCallBack() {
            @Override
            public void onCallBack(final Object response) {
                // The user detail is reloaded whatever the verify reply says, so the caller hears
                // back only after the user model has been refreshed.
                new UserCenterPresenter().getUserDetail(new CallBack() {
                    @Override
                    public void onCallBack() {
                        if (creditCallBack != null) {
                            // The verify reply is passed on unchanged; a null callback simply
                            // skips this step.
                            creditCallBack.onCallBack(response);
                        }
                    }
                });
            }
        });
    }

    @Override
    public Class<?> getAccountingManagementClass() {
        return AccountingManagementActivity.class;
    }

    @Override
    public Class<?> getUserCreditRecordClass() {
        return UserCreditRecordActivity.class;
    }

    @Override
    public Class<?> getLoanRecordClass() {
        return LoanRecordActivity.class;
    }

    @Override
    public Class<?> getEstimatedLimitClass() {
        return EstimatedLimitActivity.class;
    }

    @Override
    public Class<?> getPreRiskReportClass() {
        return PreRiskReportActivity.class;
    }

    @Override
    public Class<?> getIntelligentLoanClass() {
        return IntelligentLoanActivity.class;
    }

    /** The data-source query of the credit hub for a report type and source. */
    @Override
    public void startCredActivity(Context context, int reportType, int sourceType) {
        // CreditPresenter takes the source type before the report type, the reverse of this
        // method's order.
        new CreditPresenter().getUserVerify(context, sourceType, reportType);
    }

    @Override
    public Class<?> getLoanProductClass() {
        return LoanProductActivity.class;
    }

    @Override
    public Class<?> getShareActivity() {
        // Null; the app has no share screen.
        return null;
    }

    @Override
    public Class<?> getLoginActivity() {
        return LoginActivity.class;
    }

    /** Opens the tab shell on a tab ("type") and its child page ("child"). */
    @Override
    public void startMainActivity(Activity context, int tab, int child) {
        // The tab and child page go in under the keys "type" and "child".
        Bundle bundle = new Bundle();
        bundle.putInt("type", tab);
        bundle.putInt("child", child);
        IntentUtil.startActivity(context, MainActivity.class, bundle);
    }

    @Override
    public Class<?> getRiskReportClass() {
        return RiskReportActivity.class;
    }

    /**
     * Creates a report of the type (housing fund 5, social insurance 6) for the signed-in user, as
     * the credit hub does once the user is verified.
     */
    @Override
    public void createReport(final int reportType, final int queryType, final Activity activity) {
        CreditInternetUtil.verifyEnd(new CreditCallBack() {
            @Override
            public void onCallBack(Object object) {
                // Any answer other than a user model ends the flow here, and no report is created.
                if (!(object instanceof UserInfoModel)) {
                    return;
                }
                UserInfoModel model = (UserInfoModel) object;
                // Each value is passed through formatString before being sent on.
                String idNo = StringUtils.formatString(model.getIdNumber());
                // The value sent as the mobile is read from the model's getName().
                String mobile = StringUtils.formatString(model.getName());
                String name = StringUtils.formatString(model.getRealityName());
                // The source type comes from the "sourceType" preference, or 0 when it is unset.
                // The InternetCallBack receives 13 together with the same report type, query type,
                // name, mobile and ID number.
                CreditInternetUtil.createReport(null, false, reportType, idNo, mobile, name, false,
                        PrefUtils.getInt("sourceType", 0),
                        new InternetCallBack(activity, 13, reportType, queryType, name, mobile, idNo), null);
            }
        });
    }

    @Override
    public Class<?> getFindListClass() {
        return FindListActivity.class;
    }

    @Override
    public Class<?> getMainClass() {
        return MainActivity.class;
    }

    @Override
    public Class<?> getWorkInfoVerifyClass() {
        return WorkInfoVerifyActivity.class;
    }

    @Override
    public Class<?> getPersonInfoVerifyClass() {
        return PersonInfoVerifyActivity.class;
    }

    @Override
    public Class<?> getProblemAnswerClass() {
        return ProblemAnswerActivity.class;
    }

    @Override
    public Class<?> getGoodsMarketClass() {
        // Null; the app has no goods market screen.
        return null;
    }

    @Override
    public Class<?> getOtherQueryClass() {
        return OtherQueryLoginActivity.class;
    }

    @Override
    public Class<?> getProductDetailClass() {
        return ProductDetailActivity.class;
    }

    @Override
    public Class<?> getEmergencyContactClass() {
        return EmergencyContactActivity.class;
    }

    @Override
    public Class<?> getApproveClass() {
        return ApproveActivity.class;
    }
}
