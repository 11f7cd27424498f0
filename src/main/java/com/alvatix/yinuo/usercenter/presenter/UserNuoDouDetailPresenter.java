/*
 * Backs the NuoDou detail screen. It shows a gift count, refreshes the user profile, pages through
 * the sign-in history, and opens a usage-rule dialog from the title bar's right text. getData
 * fires two independent requests, so setCount and resetCount on the view can run in either order.
 * Each network callback checks that the view is still attached before touching it.
 */
package com.alvatix.yinuo.usercenter.presenter;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.velbetia.fire.R;
import com.alvatix.library.dialog.DialogUtils;
import com.alvatix.yinuo.main.presenter.UserCenterPresenter;
import com.alvatix.yinuo.main.presenter.UserManager;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.utils.DrawableUtil;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.misc.view.TitleBar;
import com.alvatix.yinuo.model.usercenter.SignDetailModel;
import com.alvatix.yinuo.usercenter.activity.UserNuoDouDetailActivity;
import com.alvatix.yinuo.utils.ApiService;
import com.alvatix.yinuo.utils.CallBack;
import com.alvatix.yinuo.utils.CreditCallBack;
import com.alvatix.yinuo.utils.RequestUtil;
import com.misc.internet.BaseResponse;
import com.misc.internet.DataObserver;
import com.misc.internet.InternetUtil;

public class UserNuoDouDetailPresenter extends BasePresenter<UserNuoDouDetailActivity> implements TitleBar.OnTitleClickListener {
    @Override
    public void getData() {
        // Only a successful BaseResponse updates the count. Its data is turned into an int with
        // formatInteger before setCount is called, and any other reply is ignored.
        RequestUtil.userAppGift(UserManager.getInstance().getUserId(), new CreditCallBack() {
            @Override
            public void onCallBack(Object responseData) {
                if (responseData != null && responseData instanceof BaseResponse) {
                    BaseResponse baseResponse = (BaseResponse) responseData;
                    if (baseResponse.isSuccess()) {
                        if (getView() == null) return;
                        int count = StringUtils.formatInteger(baseResponse.getData());
                        getView().setCount(count);
                    }
                }
            }
        });
        // A fresh UserCenterPresenter is created just for this profile fetch. When it completes,
        // the view's resetCount is called, provided the view is still attached.
        UserCenterPresenter presenter = new UserCenterPresenter();
        presenter.getUserDetail(new CallBack() {
            @Override
            public void onCallBack() {
                if (getView() == null) return;
                getView().resetCount();
            }
        });
    }


    /**
     * Loads one page of sign-in history into the view. On failure a fixed toast is shown, even if
     * the view has already gone.
     */
    public void getUserSignDetail(int page, int pageSize) {
        ApiService service = InternetUtil.create(ApiService.class);
        InternetUtil.subscribe(service.getUserSignDetail(UserManager.getInstance().getUserId(), page, pageSize), new DataObserver<SignDetailModel>() {
            @Override
            public void onNext(SignDetailModel responseData) {
                if (getView() == null) return;
                getView().setSignDetailData(responseData);
            }

            @Override
            public void onError(Throwable t) {
                ToastUtil.showToast("获取签到明细失败");
            }
        }, true);
    }

    @Override
    public void onRightTextClicked(View view) {
        // The rule dialog's width comes from a dimension resource, and it is only shown while the
        // view is attached.
        if (getView() != null)
            showDialog(R.layout.dialog_nuo_dou_use_rule, getView().getResources().getDimensionPixelSize(R.dimen.user_center_nuo_dou_sign_dialog_rule_width));

    }

    /**
     * Calls getView() with no null check, so callers must check first, as onRightTextClicked does.
     * The confirm button gets a rounded, theme-colored background and cancels the dialog when
     * tapped.
     */
    private void showDialog(int layoutId, int width) {
        View dialogView = LayoutInflater.from(getView().getContext()).inflate(layoutId, null);
        Button btn = dialogView.findViewById(R.id.btn_conform);
        btn.setBackground(DrawableUtil.getShapeDrawable(getView().getResources().getDimensionPixelSize(R.dimen.user_center_nuo_dou_sign_dialog_button_round),
                getView().getResources().getColor(R.color.color_theme)));
        final Dialog dialog = DialogUtils.showDialog(getView().getActivity(), dialogView, Gravity.CENTER, true, width);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }
}
