/*
 * Requests one page of loan products recommended for the current user and passes the page to the
 * screen. The presenter itself is the request callback, so onCallBack handles the answer of every
 * getData(pageNum, pageSize) call; the no-argument getData does nothing.
 */
package com.alvatix.yinuo.usercenter.presenter;

import com.alvatix.yinuo.main.presenter.UserManager;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.model.loanproduct.LoanProductModel;
import com.alvatix.yinuo.usercenter.activity.UserCreditScoreLoanListActivity;
import com.alvatix.yinuo.utils.CreditCallBack;
import com.alvatix.yinuo.utils.RequestUtil;
import com.misc.internet.BaseResponse;

/**
 * Presenter for the list of loans recommended by the user's credit score; one page a request.
 */
public class UserCreditScoreLoanListPresenter extends BasePresenter<UserCreditScoreLoanListActivity> implements CreditCallBack {
    @Override
    public void getData() {

    }

    public void getData(int pageNum, int pageSize) {
        RequestUtil.getLoanProductRecommendList(UserManager.getInstance().getUserId(), pageNum, pageSize, this);
    }

    @Override
    public void onCallBack(Object data) {
        // Answers after the view is detached, or of another type, are ignored, and a failed answer
        // is dropped without a message.
        if (getView() == null || !(data instanceof BaseResponse)) {
            return;
        }
        BaseResponse response = (BaseResponse) data;
        if (response.isSuccess()) {
            getView().setData((LoanProductModel) response.getData());
        }
    }
}
