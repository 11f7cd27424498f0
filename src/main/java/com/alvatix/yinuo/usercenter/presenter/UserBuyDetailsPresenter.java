/*
 * Requests one page of the user's pack purchase records and hands the page data to the screen, or
 * shows the server's error message as a toast. getData does nothing; the screen calls
 * getPackBuyList with its own paging.
 */
package com.alvatix.yinuo.usercenter.presenter;

import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.model.usercenter.PackBuyModel;
import com.alvatix.yinuo.usercenter.activity.UserBuyDetailsActivity;
import com.alvatix.yinuo.utils.CreditCallBack;
import com.alvatix.yinuo.utils.RequestUtil;
import com.misc.internet.BaseResponse;

/**
 * 套餐购买记录: one page of the user's pack purchases at a time.
 */
public class UserBuyDetailsPresenter extends BasePresenter<UserBuyDetailsActivity> {

    @Override
    public void getData() {
    }

    public void getPackBuyList(int pageNum, int pageSize) {
        // Page number and size are sent as text, so 2 and 20 go as "2" and "20".
        RequestUtil.getPackBuyList(pageNum + "", pageSize + "", new CreditCallBack() {
            @Override
            public void onCallBack(Object o) {
                // Once the view is detached nothing is shown, not even the error toast.
                if (getView() == null) {
                    return;
                }
                BaseResponse<PackBuyModel> response = (BaseResponse<PackBuyModel>) o;
                if (response.isSuccess()) {
                    getView().setPackBuyData(response.getData());
                } else {
                    ToastUtil.showToast(StringUtils.formatString(response.getErrMsg()));
                }
            }
        });
    }
}
