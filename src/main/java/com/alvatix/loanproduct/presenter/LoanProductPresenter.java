/*
 * Requests products of the activity's type for the activity's page through RequestUtil, which
 * replies through onCallBack with an untyped object. A reply is shown only when it is a successful
 * BaseResponse whose data is a LoanProductModel. Any other BaseResponse shows its message as a
 * toast, and replies of other types are ignored.
 */
package com.alvatix.loanproduct.presenter;

import com.alvatix.loanproduct.acitivity.LoanProductActivity;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.model.loanproduct.LoanProductModel;
import com.alvatix.yinuo.utils.CreditCallBack;
import com.alvatix.yinuo.utils.RequestUtil;
import com.misc.internet.BaseResponse;

/**
 * Loads the page getPageNum() of the products of the screen's type, as shown on the product tab
 * (showType 3).
 */
public class LoanProductPresenter extends BasePresenter<LoanProductActivity> implements CreditCallBack {

    @Override
    public void getData() {
        if (getView() == null) {
            return;
        }
        // This class is passed as the callback, so the reply arrives in onCallBack below.
        RequestUtil.getLoanProductList(3, getView().getProductTypeId(), getView().getPageNum(), getView().getPageSize(), this);
    }

    @Override
    public void onCallBack(Object data) {
        // The reply comes in as an Object, so its type is checked before the cast; the view may
        // also be gone by now.
        if (getView() == null || !(data instanceof BaseResponse)) {
            return;
        }
        BaseResponse response = (BaseResponse) data;
        // A success whose data is not a LoanProductModel falls through to the toast, just as a
        // failure does.
        if (response.isSuccess() && response.getData() instanceof LoanProductModel) {
            getView().setListData((LoanProductModel) response.getData());
        } else {
            ToastUtil.showToast(StringUtils.formatString(response.getErrMsg()));
        }
    }
}
