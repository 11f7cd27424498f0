/*
 * Loads the allowances for the status the screen reports and passes them back, and forwards the
 * tab group's checked position to the screen. getData does nothing; loading starts with
 * getAllowanceList. getStatus is read when the request is made, so the list follows whatever tab
 * the screen holds at that moment.
 */
package com.alvatix.yinuo.usercenter.presenter;

import com.alvatix.yinuo.main.presenter.UserManager;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.view.RadioLayoutGroup;
import com.alvatix.yinuo.model.usercenter.AllowancesModel;
import com.alvatix.yinuo.usercenter.activity.UserAllowanceActivity;
import com.alvatix.yinuo.utils.CreditCallBack;
import com.alvatix.yinuo.utils.RequestUtil;

import java.util.ArrayList;

/**
 * 我的补贴: the allowances of the chosen tab's status.
 */
public class UserAllowancePresenter extends BasePresenter<UserAllowanceActivity> implements RadioLayoutGroup.OnCheckedChangeListener {

    @Override
    public void getData() {
    }

    public void getAllowanceList() {
        // The arguments are the uid, the status and the cancel flag of the request.
        RequestUtil.getAllowanceList(UserManager.getInstance().getUserId(), getView().getStatus(), 0, new CreditCallBack() {
            @Override
            public void onCallBack(Object o) {
                // Drops the answer when the view has gone by the time it arrives.
                if (getView() != null) {
                    // The callback object is cast to a list of AllowancesModel without a check.
                    getView().setData((ArrayList<AllowancesModel>) o);
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(int viewId, int position) {
        if (getView() != null) {
            // Only the position is passed; the view id is not used.
            getView().setCheckPosition(position);
        }
    }
}
