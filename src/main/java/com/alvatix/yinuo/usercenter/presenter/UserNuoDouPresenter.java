/*
 * Runs the NuoDou sign-in screen. It loads the user's sign record and task list, lets the user
 * sign in for today's reward, and opens rule dialogs, the detail screen and task actions. Both
 * loads answer through this presenter's onCallBack, which tells them apart by type. Signing in
 * posts task type "102" through finishNDTask, and on success it shows a reward dialog, re-requests
 * the sign record and updates the count and today's flag on the view. Task taps branch on the task
 * code: 103 opens a share dialog and 105 opens the credit screen.
 */
package com.alvatix.yinuo.usercenter.presenter;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velbetia.fire.R;
import com.alvatix.library.dialog.DialogUtils;
import com.alvatix.library.recycler.OnRecyclerViewItemClickListener;
import com.alvatix.yinuo.main.activity.CreditActivity;
import com.alvatix.yinuo.main.presenter.UserManager;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.utils.DrawableUtil;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.misc.view.TitleBar;
import com.alvatix.yinuo.model.usercenter.SignDayModel;
import com.alvatix.yinuo.model.usercenter.SignTaskListModel;
import com.alvatix.yinuo.usercenter.activity.UserNuoDouActivity;
import com.alvatix.yinuo.usercenter.activity.UserNuoDouDetailActivity;
import com.alvatix.yinuo.utils.ApiService;
import com.alvatix.yinuo.utils.Config;
import com.alvatix.yinuo.utils.CreditCallBack;
import com.alvatix.yinuo.utils.IntentUtil;
import com.alvatix.yinuo.utils.RequestUtil;
import com.misc.internet.BaseResponse;
import com.misc.internet.DataObserver;
import com.misc.internet.InternetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserNuoDouPresenter extends BasePresenter<UserNuoDouActivity> implements View.OnClickListener, TitleBar.OnTitleClickListener, OnRecyclerViewItemClickListener, CreditCallBack {

    @Override
    public void getData() {
        // The sign record and task list are requested one after the other without waiting, and
        // both replies come back through onCallBack in either order.
        RequestUtil.getUserSign(UserManager.getInstance().getUserId(), this);
        getUserSignTaskList();
    }

    //获取任务列表
    private void getUserSignTaskList() {
        RequestUtil.getNuoDouTaskList(UserManager.getInstance().getUserId(), this);
    }

    //完成任务
    public void finishNDTask(final String nd, String taskType, final int tomorrowSign) {
        // nd is sent as the amount, then shown in the reward dialog and parsed for setNuoDou on
        // success. tomorrowSign only feeds the dialog text.
        Map<String, String> map = new HashMap<>();
        map.put("amount", nd);
        map.put("openId", "");
        map.put("taskType", taskType);
        map.put("uid", "" + UserManager.getInstance().getUserId());
        ApiService service = InternetUtil.create(ApiService.class);
        InternetUtil.subscribe(service.postUserNDTask(InternetUtil.getRequestBody(map)), new DataObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse responseData) {
                if (responseData != null) {
                    if (responseData.isSuccess()) {
                        // The dialog opens before the view update, and showSignSuccessDialog makes
                        // its own check that the view is still attached.
                        showSignSuccessDialog(nd, tomorrowSign);
                        if (getView() != null) {
                            //签到成功需要更新用户签到记录数据
                            RequestUtil.getUserSign(UserManager.getInstance().getUserId(), UserNuoDouPresenter.this);
                            // The view receives the amount just earned, so "5" is passed as 5.
                            getView().setNuoDou(StringUtils.formatInteger(nd));
                            getView().setTodaySignData(true);
                        }
                    } else {
                        // A server-side failure toasts the server's message, while a network error
                        // shows the fixed failure toast below.
                        ToastUtil.showToast(StringUtils.formatString(responseData.getErrMsg()));
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                ToastUtil.showToast("签到失败");
            }
        }, false);
    }

    private void showSignSuccessDialog(String add, int tomorrowSign) {
        if (getView() == null) return;
        View dialogView = LayoutInflater.from(getView().getContext()).inflate(R.layout.dialog_nuo_sign_success, null);
        TextView nuoDouAdd = dialogView.findViewById(R.id.tv_nuo_dou_add);
        // The earned amount is formatted into the nuo_dou_add string as text.
        nuoDouAdd.setText(getView().getString(R.string.nuo_dou_add, StringUtils.formatString(add)));
        TextView more = dialogView.findViewById(R.id.tv_more);
        // A tomorrowSign of 0 selects the end message. Otherwise it is formatted into sign_more,
        // e.g. 3 becomes "3".
        if (tomorrowSign == 0) {
            more.setText(getView().getString(R.string.sign_more_end));
        } else {
            more.setText(getView().getString(R.string.sign_more, StringUtils.formatString(Integer.valueOf(tomorrowSign))));
        }
        // The dialog width comes from a dimension resource in pixels.
        int width = getView().getResources().getDimensionPixelSize(R.dimen.dialog_nuo_sign_success_width);
        final Dialog dialog = DialogUtils.showDialog(getView().getActivity(), dialogView, Gravity.CENTER, true, width);
        View btn = dialogView.findViewById(R.id.btn_conform);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    @Override
    public void onCallBack(Object responseData) {
        // A null reply is ignored. A SignDayModel goes to the sign data, any ArrayList is cast to
        // the task list, and replies of other types are dropped.
        if (responseData != null) {
            if (getView() == null) return;
            if (responseData instanceof SignDayModel) {
                SignDayModel model = (SignDayModel) responseData;
                getView().setSignData(model);
            } else if (responseData instanceof ArrayList) {
                getView().setSignTaskListData((ArrayList<SignTaskListModel>) responseData);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (getView() == null) return;
        switch (view.getId()) {
            // Both rule dialogs share the same width resource and differ only in layout.
            case R.id.tv_what_is_nuo_dou:
                showDialog(R.layout.dialog_nuo_rule, getView().getResources().getDimensionPixelSize(R.dimen.user_center_nuo_dou_sign_dialog_rule_width));
                break;
            case R.id.tv_sign_strategy:
                showDialog(R.layout.dialog_nuo_sign_rule, getView().getResources().getDimensionPixelSize(R.dimen.user_center_nuo_dou_sign_dialog_rule_width));
                break;
            case R.id.btn_sign:
                // A non-zero today-sign value is both the amount to claim and the sign that today
                // is still open. For example, 5 sends finishNDTask("5", "102", tomorrowSign), while
                // 0 only shows the already-signed toast.
                if (getView().getTodaySign() != 0) {
                    finishNDTask(getView().getTodaySign() + "", "102", getView().getTomorrowSign());
                } else {
                    ToastUtil.showToast("今天已经签到过了");
                }
                break;
        }
    }


    /**
     * Calls getView() with no null check, so it relies on onClick having checked the view first.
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

    @Override
    public void onRightTextClicked(View view) {
        // The title bar's right text opens the detail screen.
        if (getView() != null)
            IntentUtil.startActivity(getView(), UserNuoDouDetailActivity.class);
    }

    @Override
    public void onItemClick(Object bean, int position) {
        if (getView() == null) return;
        // The bean is cast directly, so every item in this list must be a SignTaskListModel. Task
        // codes other than 103 and 105 do nothing.
        SignTaskListModel model = (SignTaskListModel) bean;
        switch (model.getTaskCode()) {
            case 103:
                String title, description, url;
                title = model.getTaskName();
                description = model.getTaskDesc();
                // The share link is the share base URL, a fixed path and the user id. For example,
                // user id 42 gives SHARE_URL + "/#/appFriendly/42".
                url = Config.SHARE_URL + "/#/appFriendly" + "/" + UserManager.getInstance().getUserId();
                IntentUtil.startShareDialogActivity(getView(), title, description, url);
                break;
            case 105:
                IntentUtil.startActivity(getView(), CreditActivity.class);
                break;
        }

    }
}
