/*
 * Process-wide store for the user's profile, approval, credit and loan-product tag models, filled
 * by the user center presenter and read by any screen through getInstance. getUserId prefers the
 * approval model and falls back to preferences, so it gives an id even before any request returns.
 */
package com.alvatix.yinuo.main.presenter;

import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.alvatix.yinuo.model.loanproduct.LoanProductTagListModel;
import com.alvatix.yinuo.model.main.CreditInfoModel;
import com.alvatix.yinuo.model.main.UserApproveInfoModel;
import com.alvatix.yinuo.model.main.UserInfoModel;

public class UserManager {

    private static UserManager mInstance;
    private UserInfoModel mUserInfoModel;
    private UserApproveInfoModel mUserApproveInfoModel;
    private CreditInfoModel mCreditInfoModel;
    private LoanProductTagListModel mProductTagListModel;

    private UserManager() {

    }

    /**
     * Created lazily on the first call; the second null check inside the lock keeps two racing
     * threads from each building an instance.
     */
    public static UserManager getInstance() {
        if (mInstance == null) {
            synchronized (UserManager.class) {
                if (mInstance == null) {
                    mInstance = new UserManager();
                }
            }
        }
        return mInstance;
    }

    public UserApproveInfoModel getUserApproveInfoModel() {
        return mUserApproveInfoModel;
    }

    public void setUserApproveInfoModel(UserApproveInfoModel mUserApproveInfoModel) {
        this.mUserApproveInfoModel = mUserApproveInfoModel;
    }

    public CreditInfoModel getCreditInfoModel() {
        return mCreditInfoModel;
    }

    public void setCreditInfoModel(CreditInfoModel mCreditInfoModel) {
        this.mCreditInfoModel = mCreditInfoModel;
    }

    /**
     * Protected, so only this package or subclasses set the profile; the user center presenter
     * does so after each profile request.
     */
    protected void setUserModel(UserInfoModel model) {
        mUserInfoModel = model;
    }

    public UserInfoModel getUserInfoModel() {
        return mUserInfoModel;
    }

    public LoanProductTagListModel getProductTagListModel() {
        return mProductTagListModel;
    }

    public void setProductTagListModel(LoanProductTagListModel mProductTagListModel) {
        this.mProductTagListModel = mProductTagListModel;
    }

    /**
     * With no approval model and no stored "uid", the default 0 yields the string "0".
     */
    public String getUserId() {
        String userId;
        if (mUserApproveInfoModel != null) {
            userId = mUserApproveInfoModel.getUserId();
        } else {
            userId = PrefUtils.getInt("uid", 0) + "";
        }
        return userId;
    }

    /**
     * The loan-product tag list is not cleared here and survives this call.
     */
    public void clearModel() {
        if (mUserInfoModel != null)
            mUserInfoModel = null;
        if (mCreditInfoModel != null)
            mCreditInfoModel = null;
        if (mUserApproveInfoModel != null)
            mUserApproveInfoModel = null;
    }

}
