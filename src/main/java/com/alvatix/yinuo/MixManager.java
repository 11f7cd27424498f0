/*
 * Forwards app-wide lookups and actions to one shared MixListener and gives fixed fallbacks when
 * none is set. getInstance lazily creates the single MixManager and then runs checkListener on
 * every call. If no listener is set yet, checkListener asks ClassUtil for the adapter named by a
 * fixed class-name string. Every other method forwards to the listener. With no listener, they
 * return null, false or "0", or do nothing, so callers never receive an exception from this class
 * for a missing listener.
 */
package com.alvatix.yinuo;

import android.app.Activity;
import android.content.Context;

import com.alvatix.yinuo.listener.MixListener;
import com.alvatix.yinuo.misc.utils.ClassUtil;
import com.alvatix.yinuo.model.loanproduct.LoanProductTagListModel;
import com.alvatix.yinuo.model.main.CreditInfoModel;
import com.alvatix.yinuo.model.main.UserApproveInfoModel;
import com.alvatix.yinuo.model.main.UserInfoModel;
import com.alvatix.yinuo.utils.CreditCallBack;

public class MixManager {
    /**
     * The single shared instance. It is created on the first getInstance call and kept for the
     * life of the process.
     */
    private static MixManager mInstance;

    /**
     * The delegate used by every forwarding method. Only setMixListener writes it, and that method
     * never sets it back to null.
     */
    private MixListener mMixListener;

    /**
     * The second null check inside the lock means a thread that waited on the lock does not
     * replace an instance another thread has just created. checkListener runs on every call, so a
     * listener that could not be found earlier is looked up again the next time.
     */
    public static MixManager getInstance() {
        if (mInstance == null) {
            synchronized (MixManager.class) {
                if (mInstance == null) {
                    mInstance = new MixManager();
                }
            }
        }
        mInstance.checkListener();
        return mInstance;
    }

    /**
     * Runs only while no listener is set. A null result from ClassUtil is dropped by
     * setMixListener, so the lookup is retried on the next getInstance call instead of being
     * cached as missing.
     */
    private void checkListener() {
        if (mMixListener == null) {
            setMixListener(ClassUtil.getClassInstanceByUseName("com.alvatix.yinuo.callback.MixModelAdapter"));
        }
    }

    /**
     * Returns null when no listener is set. A caller that uses the result as an Intent target must
     * handle null.
     */
    public Class<?> getLoginClass() {
        if (mMixListener != null) {
            return mMixListener.getLoginActivity();
        }
        return null;
    }

    public Class<?> getWebViewClass() {
        if (mMixListener != null) {
            return mMixListener.getWebViewActivity();
        }
        return null;
    }

    public Class<?> getShareClass() {
        if (mMixListener != null) {
            return mMixListener.getShareActivity();
        }
        return null;
    }

    /**
     * A null argument is ignored and the current listener is kept. A non-null argument replaces
     * any existing listener and is cast to MixListener, so an object of another type throws
     * ClassCastException here.
     */
    public void setMixListener(Object listener) {
        if (listener != null) {
            mMixListener = (MixListener) listener;
        }
    }

    public boolean isHaveUserInfoModel() {
        if (mMixListener != null) {
            return mMixListener.isHaveUserInfoModel();
        }
        return false;
    }

    /**
     * Falls back to the string "0", not null, when no listener is set, so callers always get a
     * usable string.
     */
    public String getUserId() {
        if (mMixListener != null) {
            return mMixListener.getUserId();
        }
        return "0";
    }

    /**
     * Reports not verified when no listener is set.
     */
    public boolean isVerify(Activity activity) {
        if (mMixListener != null) {
            return mMixListener.isVerify(activity);
        }
        return false;
    }

    /**
     * Does nothing when no listener is set. No activity is started and there is no error, so a tap
     * can appear to do nothing.
     */
    public void startMainActivity(Activity activity, int tab, int child) {
        if (mMixListener != null) {
            mMixListener.startMainActivity(activity, tab, child);
        }
    }

    public void startCredActivity(Context context, int reportType, int sourceType) {
        if (mMixListener != null) {
            mMixListener.startCredActivity(context, reportType, sourceType);
        }
    }

    /**
     * With no listener, callBack is never invoked. A caller waiting on it for a result gets no
     * response at all.
     */
    public void verify(String name, String idCard, String phone, CreditCallBack callBack) {
        if (mMixListener != null) {
            mMixListener.verify(name, idCard, phone, callBack);
        }
    }

    /**
     * Like the other void forwarders, this is a silent no-op until a listener is set.
     */
    public void createReport(int reportType, int queryType, Activity activity) {
        if (mMixListener != null) {
            mMixListener.createReport(reportType, queryType, activity);
        }
    }

    public Class<?> getCreditClass() {
        if (mMixListener != null) {
            return mMixListener.getCreditClass();
        }
        return null;
    }

    public Class<?> getCreditQueryClass() {
        if (mMixListener != null) {
            return mMixListener.getCreditQueryClass();
        }
        return null;
    }

    public Class<?> getMainClass() {
        if (mMixListener != null) {
            return mMixListener.getMainClass();
        }
        return null;
    }

    public Class<?> getRiskReportClass() {
        if (mMixListener != null) {
            return mMixListener.getRiskReportClass();
        }
        return null;
    }

    public Class<?> getProfessionalCreditReportClass() {
        if (mMixListener != null) {
            return mMixListener.getProfessionalCreditReportClass();
        }
        return null;
    }

    /**
     * The model getters return null without a listener, so callers must null-check before reading
     * user or credit data.
     */
    public UserInfoModel getUserInfoModel() {
        if (mMixListener != null) {
            return mMixListener.getUserInfoModel();
        }
        return null;
    }

    public LoanProductTagListModel getProductTagListModel() {
        if (mMixListener != null) {
            return mMixListener.getProductTagListModel();
        }
        return null;
    }

    public UserApproveInfoModel getUserApproveInfoModel() {
        if (mMixListener != null) {
            return mMixListener.getUserApproveInfoModel();
        }
        return null;
    }

    public CreditInfoModel getCreditInfoModel() {
        if (mMixListener != null) {
            return mMixListener.getCreditInfoModel();
        }
        return null;
    }

    public Class<?> getUserNuoDouClass() {
        if (mMixListener != null) {
            return mMixListener.getUserNuoDouClass();
        }
        return null;
    }

    public Class<?> getUserNuoDouDetailClass() {
        if (mMixListener != null) {
            return mMixListener.getUserNuoDouDetailClass();
        }
        return null;
    }

    public Class<?> getNewUserGiftClass() {
        if (mMixListener != null) {
            return mMixListener.getNewUserGiftClass();
        }
        return null;
    }

    public Class<?> getUserOrderClass() {
        if (mMixListener != null) {
            return mMixListener.getUserOrderClass();
        }
        return null;
    }

    public Class<?> getEstimatedLimitClass() {
        if (mMixListener != null) {
            return mMixListener.getEstimatedLimitClass();
        }
        return null;
    }

    public Class<?> getProductDetailClass() {
        if (mMixListener != null) {
            return mMixListener.getProductDetailClass();
        }
        return null;
    }

    public Class<?> getUserCreditCardClass() {
        if (mMixListener != null) {
            return mMixListener.getUserCreditCardClass();
        }
        return null;
    }

    public Class<?> getAccountingManagementClass() {
        if (mMixListener != null) {
            return mMixListener.getAccountingManagementClass();
        }
        return null;
    }

    public Class<?> getPersonInfoVerifyClass() {
        if (mMixListener != null) {
            return mMixListener.getPersonInfoVerifyClass();
        }
        return null;
    }

    public Class<?> getWorkInfoVerifyClass() {
        if (mMixListener != null) {
            return mMixListener.getWorkInfoVerifyClass();
        }
        return null;
    }

    public Class<?> getEmergencyContactClass() {
        if (mMixListener != null) {
            return mMixListener.getEmergencyContactClass();
        }
        return null;
    }

    public Class<?> getIntelligentLoanClass() {
        if (mMixListener != null) {
            return mMixListener.getIntelligentLoanClass();
        }
        return null;
    }

    public Class<?> getOtherQueryClass() {
        if (mMixListener != null) {
            return mMixListener.getOtherQueryClass();
        }
        return null;
    }

    public Class<?> getLoanProductClass() {
        if (mMixListener != null) {
            return mMixListener.getLoanProductClass();
        }
        return null;
    }

    public Class<?> getPreRiskReportClass() {
        if (mMixListener != null) {
            return mMixListener.getPreRiskReportClass();
        }
        return null;
    }

    public Class<?> getFindListClass() {
        if (mMixListener != null) {
            return mMixListener.getFindListClass();
        }
        return null;
    }

    public Class<?> getActivityListClass() {
        if (mMixListener != null) {
            return mMixListener.getActivityListClass();
        }
        return null;
    }

    public Class<?> getGoodsMarketClass() {
        if (mMixListener != null) {
            return mMixListener.getGoodsMarketClass();
        }
        return null;
    }

    public Class<?> getUserMessageClass() {
        if (mMixListener != null) {
            return mMixListener.getUserMessageClass();
        }
        return null;
    }

    public Class<?> getUserCreditScoreClass() {
        if (mMixListener != null) {
            return mMixListener.getUserCreditScoreClass();
        }
        return null;
    }

    public Class<?> getUserCreditRecordClass() {
        if (mMixListener != null) {
            return mMixListener.getUserCreditRecordClass();
        }
        return null;
    }

    public Class<?> getLoanRecordClass() {
        if (mMixListener != null) {
            return mMixListener.getLoanRecordClass();
        }
        return null;
    }

    public Class<?> getUserMemberCenterClass() {
        if (mMixListener != null) {
            return mMixListener.getUserMemberCenterClass();
        }
        return null;
    }

    public Class<?> getUserWelfareClass() {
        if (mMixListener != null) {
            return mMixListener.getUserWelfareClass();
        }
        return null;
    }

    public Class<?> getUserWalletClass() {
        if (mMixListener != null) {
            return mMixListener.getUserWalletClass();
        }
        return null;
    }

    public Class<?> getUserFeedBackClass() {
        if (mMixListener != null) {
            return mMixListener.getUserFeedBackClass();
        }
        return null;
    }

    public Class<?> getApproveClass() {
        if (mMixListener != null) {
            return mMixListener.getApproveClass();
        }
        return null;
    }

    public Class<?> getCreditCardClass() {
        if (mMixListener != null) {
            return mMixListener.getCreditCardClass();
        }
        return null;
    }

    /**
     * Every Class<?> getter follows the same pattern. Exposing a new screen therefore needs a
     * method on MixListener plus a forwarding method here with a null fallback.
     */
    public Class<?> getProblemAnswerClass() {
        if (mMixListener != null) {
            return mMixListener.getProblemAnswerClass();
        }
        return null;
    }
}
