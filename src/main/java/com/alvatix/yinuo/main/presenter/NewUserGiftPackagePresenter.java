/*
 * Talks to the server for the new-user gift screen. getData fetches the pack for the current user
 * id and hands the model to the view. getGift claims the pack and reports back through a callback.
 * When the server answers with a failure, both methods show its error message as a toast.
 */
package com.alvatix.yinuo.main.presenter;

import com.alvatix.yinuo.main.activity.NewUserGiftPackageActivity;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.model.main.NewUserGiftModel;
import com.alvatix.yinuo.utils.CallBack;
import com.alvatix.yinuo.utils.CreditCallBack;
import com.alvatix.yinuo.utils.IntentUtil;
import com.alvatix.yinuo.utils.RequestUtil;
import com.misc.internet.BaseResponse;

/**
 * 新人专享: loads the gift pack and claims it for the logged-in user.
 */
public class NewUserGiftPackagePresenter extends BasePresenter<NewUserGiftPackageActivity> {

    @Override
    public void getData() {
        RequestUtil.getUserActivityNewGift(UserManager.getInstance().getUserId(), new CreditCallBack() {
            @Override
            public void onCallBack(Object object) {
                // The view may be gone by the time the reply arrives. A null reply is dropped
                // without any message.
                if (getView() == null || object == null)
                    return;
                BaseResponse response = (BaseResponse) object;
                if (response.isSuccess()) {
                    // The data is cast to NewUserGiftModel with no null check.
                    getView().setData((NewUserGiftModel) response.getData());
                } else {
                    ToastUtil.showToast(StringUtils.formatString(response.getErrMsg()));
                }
            }
        });
    }

    /**
     * Claims the pack; received runs once the server has put it into the account.
     */
    public void getGift(final CallBack received) {
        // Only a logged-in user can claim. When checkLogin answers false, nothing is sent and
        // received never runs.
        if (getView() == null || !IntentUtil.checkLogin(getView()))
            return;
        RequestUtil.userAppGift(UserManager.getInstance().getUserId(), new CreditCallBack() {
            @Override
            public void onCallBack(Object object) {
                // A null reply ends here with no toast and no callback. Unlike getData, this
                // method does not check the view.
                if (object == null)
                    return;
                BaseResponse response = (BaseResponse) object;
                if (response.isSuccess()) {
                    // The reply's data is shown as the nuo-dou balance, e.g. data 120 gives
                    // 领取成功，诺豆余额120.
                    ToastUtil.showToast("领取成功，诺豆余额" + StringUtils.formatInteger(response.getData()));
                    // Runs only on success and after the toast; the adapter uses it to mark the
                    // pack received.
                    received.onCallBack();
                } else {
                    // On failure received is not called, so the claim button stays enabled for
                    // another try.
                    ToastUtil.showToast(StringUtils.formatString(response.getErrMsg()));
                }
            }
        });
    }
}
