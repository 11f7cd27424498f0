/*
 * Drives the emergency-contact form. It loads the relation options, lets the user pick a contact,
 * then validates and submits the contact's name, phone and relation. Both submission and
 * getUserInfoVerily pass this presenter as the callback, so onCallBack tells the results apart by
 * type. A UserApproveInfoModel fills the form; any other non-null object is handled as the
 * submission's BaseResponse. After a successful submit, the view's status decides which screen
 * comes next.
 */
package com.alvatix.yinuo.credit.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.velbetia.fire.R;
import com.alvatix.yinuo.MixManager;
import com.alvatix.yinuo.credit.activity.EmergencyContactActivity;
import com.alvatix.yinuo.main.presenter.UserManager;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.model.CommomDictModel;
import com.alvatix.yinuo.model.main.UserApproveInfoModel;
import com.alvatix.yinuo.usercenter.activity.ProblemAnswerActivity;
import com.alvatix.yinuo.usercenter.activity.UserCreditScoreActivity;
import com.alvatix.yinuo.utils.CompleteDataCallBack;
import com.alvatix.yinuo.utils.CreditCallBack;
import com.alvatix.yinuo.utils.IntentUtil;
import com.alvatix.yinuo.utils.RequestUtil;
import com.misc.internet.BaseResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EmergencyContactPresenter extends BasePresenter<EmergencyContactActivity> implements View.OnClickListener, CreditCallBack {
    @Override
    public void getData() {
        // The "relationship_type" dictionary feeds the relation choices; a null list or a detached
        // view leaves them unset.
        RequestUtil.getDictList("relationship_type", new CompleteDataCallBack<ArrayList<CommomDictModel>>() {
            @Override
            public void onCallBack(ArrayList<CommomDictModel> commomDictModels) {
                if (getView() != null && commomDictModels != null) {
                    getView().setRelationshipData(commomDictModels);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (getView() == null) {
            return;
        }
        switch (v.getId()) {
            //提交
            case R.id.btn_submit:
                // A missing name and a missing phone give the same prompt, since both are filled
                // from the contact list that the two rows below open.
                if (StringUtils.isEmpty(getView().getContactName())) {
                    ToastUtil.showToast("请选择紧急联系人");
                    return;
                }
                if (StringUtils.isEmpty(getView().getContactPhone())) {
                    ToastUtil.showToast("请选择紧急联系人");
                    return;
                }
                if (StringUtils.isEmpty(getView().getSpouse())) {
                    ToastUtil.showToast("请选择紧急联系人关系");
                    return;
                }
                // The terms box is checked last, so a complete form with the box unticked gets
                // only the terms prompt. On success the request map carries three keys:
                // emergencyContact, emergencyContactMobile and relation.
                if (getView().isChecked()) {
                    Map<String, String> map = new HashMap<>();
                    map.put("emergencyContact", getView().getContactName());
                    map.put("emergencyContactMobile", getView().getContactPhone());
                    map.put("relation", getView().getSpouse());
                    RequestUtil.userEmergencyVerily(map, this);
                } else {
                    ToastUtil.showToast("请同意服务条款后再提交");
                }
                break;
            // The phone row and the name row both open the same contact list.
            case R.id.ll_emergency_contact_phone:
                getView().getContactList();
                break;
            case R.id.ll_contacts_name:
                getView().getContactList();
                break;
            case R.id.ll_check_agreement:
                Bundle bundle = new Bundle();
                bundle.putInt("id", 14);
                IntentUtil.startActivity(getView(), ProblemAnswerActivity.class, bundle);
                break;
            case R.id.fl_close:
                getView().closeTip();
                break;
            default:
                break;
        }
    }

    /**
     * 获取紧急联系人验证信息
     */
    public void getUserInfoVerily() {
        // The saved verification data is fetched for the logged-in user id from UserManager, and
        // its UserApproveInfoModel comes back through onCallBack.
        if (getView() != null) {
            String userId = UserManager.getInstance().getUserId();
            RequestUtil.getUserInfoVerilt(userId, this);
        }
    }

    @Override
    public void onCallBack(Object object) {
        if (object == null) {
            return;
        }
        if (getView() == null) {
            return;
        }
        if (object instanceof UserApproveInfoModel) {
            UserApproveInfoModel model = (UserApproveInfoModel) object;
            getView().setData(model);
        } else {
            // Every result that is not a UserApproveInfoModel is cast to BaseResponse, so any
            // request given this presenter must deliver one of these two types.
            BaseResponse response = (BaseResponse) object;
            if (response.isSuccess()) {
                // Status 0 opens the limit-estimate screen that MixManager supplies, and status 1
                // opens the credit score page; in both cases this page stays open. Status 2
                // returns RESULT_OK to the caller and closes. Any other status does nothing.
                if (getView().getStatus() == 0) {
                    IntentUtil.startActivity(getView().getActivity(), MixManager.getInstance().getEstimatedLimitClass());
                } else if (getView().getStatus() == 1) {
                    IntentUtil.startActivity(getView().getActivity(), UserCreditScoreActivity.class);
                } else if (getView().getStatus() == 2) {
                    getView().setResult(Activity.RESULT_OK);
                    getView().finish();
                }
            }
        }
    }
}
