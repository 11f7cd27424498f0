/*
 * Fetches one page of the signed-in user's card applications, keyed by the user id and the
 * fragment's page number and size. A successful result goes to the fragment's setData, and a
 * failed one shows the server's message. Without a token no request is made, so the list stays as
 * it is.
 */
package com.alvatix.loanproduct.presenter;

import com.alvatix.loanproduct.fragment.CreditRecordFragment;
import com.alvatix.yinuo.main.presenter.UserManager;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.model.loanproduct.CreditCardRecordModel;
import com.alvatix.yinuo.utils.ApiService;
import com.alvatix.yinuo.utils.IntentUtil;
import com.misc.internet.BaseResponse;
import com.misc.internet.DataObserver;
import com.misc.internet.InternetUtil;

/**
 * 卡情记录: the logged-in user's card applications.
 */
public class CreditRecordPresenter extends BasePresenter<CreditRecordFragment> {

    @Override
    public void getData() {
        // An empty token means no one is signed in, so nothing is requested and the fragment is
        // never called back.
        if (getView() == null || StringUtils.isEmpty(IntentUtil.getToken()))
            return;
        // The user id is read from UserManager on each call, so a page request always uses the
        // current user.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getUserCardApplyList(
                UserManager.getInstance().getUserId(), getView().getPageNum(), getView().getPageSize()),
                new DataObserver<BaseResponse<CreditCardRecordModel>>() {
                    @Override
                    public void onNext(BaseResponse<CreditCardRecordModel> value) {
                        if (value == null || getView() == null)
                            return;
                        if (value.isSuccess()) {
                            getView().setData(value.getData());
                        } else {
                            ToastUtil.showToast(StringUtils.formatString(value.getErrMsg()));
                        }
                    }

                    // Network errors are dropped, and rows already loaded stay on screen.
                    @Override
                    public void onError(Throwable e) {

                    }
                }, false);
    }
}
