/*
 * Declares what the shared code needs from its host. Most members return a Class<?> for the caller
 * to use without referring to that class directly. A few return user, approval, credit and
 * product-tag models. The rest check or run verification, open the main or credit screens, or
 * create a report. The interface holds no state, so how these models are kept or refreshed is up
 * to the implementation.
 */
package com.alvatix.yinuo.listener;

import android.app.Activity;
import android.content.Context;

import com.alvatix.yinuo.model.loanproduct.LoanProductTagListModel;
import com.alvatix.yinuo.model.main.CreditInfoModel;
import com.alvatix.yinuo.model.main.UserApproveInfoModel;
import com.alvatix.yinuo.model.main.UserInfoModel;
import com.alvatix.yinuo.utils.CreditCallBack;

public interface MixListener {

    Class<?> getUserMessageClass();

    Class<?> getUserNuoDouClass();

    String getUserId();

    Class<?> getUserWelfareClass();

    Class<?> getUserWalletClass();

    Class<?> getUserMemberCenterClass();

    Class<?> getUserFeedBackClass();

    LoanProductTagListModel getProductTagListModel();

    Class<?> getCreditCardClass();

    Class<?> getCreditClass();

    Class<?> getNewUserGiftClass();

    Class<?> getUserNuoDouDetailClass();

    Class<?> getUserCreditScoreClass();

    Class<?> getActivityListClass();

    Class<?> getWebViewActivity();

    UserInfoModel getUserInfoModel();

    /**
     * Reports whether a user info model is available, so a caller can check this before calling
     * getUserInfoModel.
     */
    boolean isHaveUserInfoModel();

    Class<?> getCreditQueryClass();

    Class<?> getProfessionalCreditReportClass();

    UserApproveInfoModel getUserApproveInfoModel();

    Class<?> getUserCreditCardClass();

    Class<?> getUserOrderClass();

    CreditInfoModel getCreditInfoModel();

    /**
     * Takes an Activity, so an implementation can work from that screen while it answers. The
     * answer comes back directly as the boolean, unlike verify, which answers through a callback.
     */
    boolean isVerify(Activity activity);

    /**
     * Sends the entered name, ID card number and phone, and reports the outcome through
     * creditCallBack instead of a return value.
     */
    void verify(String name, String idCard, String phone, CreditCallBack creditCallBack);

    Class<?> getAccountingManagementClass();

    Class<?> getUserCreditRecordClass();

    Class<?> getLoanRecordClass();

    Class<?> getEstimatedLimitClass();

    Class<?> getPreRiskReportClass();

    Class<?> getIntelligentLoanClass();

    /**
     * Takes a plain Context, unlike startMainActivity, which needs an Activity.
     */
    void startCredActivity(Context context, int reportType, int sourceType);

    Class<?> getLoanProductClass();

    Class<?> getShareActivity();

    Class<?> getLoginActivity();

    /**
     * Needs an Activity, not a Context, unlike startCredActivity.
     */
    void startMainActivity(Activity context, int tab, int child);

    Class<?> getRiskReportClass();

    /**
     * Takes two int codes, reportType and queryType, plus the Activity to work from; the
     * implementation decides what the codes mean.
     */
    void createReport(int reportType, int queryType, Activity activity);

    Class<?> getFindListClass();

    Class<?> getMainClass();

    Class<?> getWorkInfoVerifyClass();

    Class<?> getPersonInfoVerifyClass();

    Class<?> getProblemAnswerClass();

    Class<?> getGoodsMarketClass();

    Class<?> getOtherQueryClass();

    Class<?> getProductDetailClass();

    Class<?> getEmergencyContactClass();

    Class<?> getApproveClass();

}
