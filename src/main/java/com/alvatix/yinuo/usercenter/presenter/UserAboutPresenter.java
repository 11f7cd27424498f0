/*
 * Backs the about screen: getData requests the about info, onCallBack hands an AboutModel to the
 * view, and onClick maps each row to its action. Those actions range from an update check and a
 * phone confirm dialog to two fixed articles shown in the answer screen.
 */
package com.alvatix.yinuo.usercenter.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.velbetia.fire.R;
import com.alvatix.library.dialog.DialogUtils;
import com.alvatix.yinuo.main.UpdateDialogUtil;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.model.usercenter.AboutModel;
import com.alvatix.yinuo.usercenter.activity.ProblemAnswerActivity;
import com.alvatix.yinuo.usercenter.activity.UserAboutActivity;
import com.alvatix.yinuo.utils.BuryPointType;
import com.alvatix.yinuo.utils.CountlyUtils;
import com.alvatix.yinuo.utils.CreditCallBack;
import com.alvatix.yinuo.utils.IntentUtil;
import com.alvatix.yinuo.utils.RequestUtil;

public class UserAboutPresenter extends BasePresenter<UserAboutActivity> implements View.OnClickListener, CreditCallBack {
    @Override
    public void getData() {
        RequestUtil.getAbout(this);
    }

    @Override
    public void onCallBack(Object objData) {
        // Results that arrive after the screen is gone, or that are null or not an AboutModel, are
        // dropped.
        if (getView() == null || objData == null)
            return;
        if (objData instanceof AboutModel) {
            getView().setData((AboutModel) objData);
        }
    }

    @Override
    public void onClick(View view) {
        if (getView() == null) return;
        Bundle bundle;
        switch (view.getId()) {
            //检查更新
            case R.id.rl_check_update:
                CountlyUtils.userBehaviorStatistics(BuryPointType.ABOUT_US_CHECK_FOR_UPDATES_IN);
                // Creating the dialog helper is the whole action; the instance is not kept.
                new UpdateDialogUtil(getView());
                break;
            //鼓励我们
            case R.id.fl_encourage_us:
                // The phone comes from the view, so with no phone loaded the row does nothing. The
                // same number fills both dialog arguments.
                if (!TextUtils.isEmpty(getView().getPhone())) {
                    DialogUtils.showConfirmDialog(getView(), getView().getPhone(), getView().getPhone());
                }
                break;
            //隐私政策
            case R.id.fl_privacy_policy:
                bundle = new Bundle();
                // Privacy policy and disclaimer reuse the answer screen with the fixed article ids
                // 11 and 12.
                bundle.putInt("id", 11);
                IntentUtil.startActivity(getView(), ProblemAnswerActivity.class, bundle);
                break;
            //免责声明
            case R.id.fl_disclaimer:
                bundle = new Bundle();
                bundle.putInt("id", 12);
                IntentUtil.startActivity(getView(), ProblemAnswerActivity.class, bundle);
                break;
            default:
                break;
        }
    }

}
