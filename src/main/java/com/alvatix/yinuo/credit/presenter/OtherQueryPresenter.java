/*
 * Runs a card-based verification screen. getData loads the user's current verification info, but
 * only when the view's tag is 1. A submit tap validates the visible form rows and checks the
 * agreement, then posts either credit-card or bank-card details depending on the view's type. Both
 * requests report back through onCallBack, which tells them apart by result type: a
 * UserApproveInfoModel fills the form, and any other result is read as the submit response.
 * onClick uses getView() without a null check, so it relies on the view being attached while taps
 * arrive.
 */
package com.alvatix.yinuo.credit.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.velbetia.fire.R;
import com.alvatix.yinuo.MixManager;
import com.alvatix.yinuo.credit.activity.OtherQueryLoginActivity;
import com.alvatix.yinuo.main.presenter.UserManager;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.bean.MessageEvent;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.model.main.UserApproveInfoModel;
import com.alvatix.yinuo.usercenter.activity.ProblemAnswerActivity;
import com.alvatix.yinuo.utils.CreditCallBack;
import com.alvatix.yinuo.utils.IntentUtil;
import com.alvatix.yinuo.utils.RequestUtil;
import com.misc.internet.BaseResponse;

import org.greenrobot.eventbus.EventBus;

public class OtherQueryPresenter extends BasePresenter<OtherQueryLoginActivity> implements View.OnClickListener, CreditCallBack {
    @Override
    public void getData() {
        // Only a view whose tag is 1 requests the saved verification info. With any other tag, or
        // with no view, nothing is loaded.
        if ((getView() != null) && (getView().getTag() == 1)) {
            RequestUtil.getUserInfoVerilt(UserManager.getInstance().getUserId(), this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_credit_submit:
                // A field is required only while its row is visible, so hidden rows are skipped.
                // The first empty visible field stops the submit with its own prompt. Rows are
                // checked in the order name, ID, phone, credit card, bank card, security code,
                // validity.
                if ((getView().getmLlName().getVisibility() == View.VISIBLE) && StringUtils.isEmpty(getView().getmEtName().getText().toString())) {
                    ToastUtil.showToast("请输入真实姓名");
                    return;
                }
                if ((getView().getmLlIdentityCard().getVisibility() == View.VISIBLE) && StringUtils.isEmpty(getView().getmEtIdentityCard().getText().toString())) {
                    ToastUtil.showToast("请输入身份证号");
                    return;
                }
                if ((getView().getmLlPhoneNum().getVisibility() == View.VISIBLE) && StringUtils.isEmpty(getView().getmEtPhoneNum().getText().toString())) {
                    ToastUtil.showToast("请输入手机号码");
                    return;
                }
                if ((getView().getmLlCreditCard().getVisibility() == View.VISIBLE) && StringUtils.isEmpty(getView().getmEtCreditCard().getText().toString())) {
                    ToastUtil.showToast("请输入名下信用卡号");
                    return;
                }
                if ((getView().getmLlBankCard().getVisibility() == View.VISIBLE) && StringUtils.isEmpty(getView().getmEtBankCard().getText().toString())) {
                    ToastUtil.showToast("请输入名下银联卡号");
                    return;
                }
                if ((getView().getmLlSafeNum().getVisibility() == View.VISIBLE) && StringUtils.isEmpty(getView().getmEtSafeNum().getText().toString())) {
                    ToastUtil.showToast("请输入卡背面三位安全码");
                    return;
                }
                if ((getView().getmLlValid().getVisibility() == View.VISIBLE) && StringUtils.isEmpty(getView().getmEtValid().getText().toString())) {
                    ToastUtil.showToast("请输入信用卡四位有效期");
                    return;
                }
                // The agreement is checked after every field check, so its prompt appears only
                // once all visible fields are filled.
                if (!getView().isAgree()) {
                    ToastUtil.showToast("请同意授权查询服务协议");
                    return;
                }
                // Type 1 sends the credit card number, security code, user id and validity; type 2
                // sends only the bank card number. Any other type passes validation but sends no
                // request. The user id here is read from MixManager, while getData reads it from
                // UserManager.
                switch (getView().getType()) {
                    case 1:
                        RequestUtil.postCreditApprove(getView().getmEtCreditCard().getText().toString(),
                                getView().getmEtSafeNum().getText().toString(), MixManager.getInstance().getUserId(),
                                getView().getmEtValid().getText().toString(),
                                this);
                        break;
                    case 2:
                        RequestUtil.postBankApprove(getView().getmEtBankCard().getText().toString(), this);
                        break;
                }
                break;
            case R.id.fl_close:
                getView().getmLlTip().setVisibility(View.GONE);
                break;
            case R.id.ll_check_agreement:
                // Opens the agreement page, passing 14 under the "id" key of the Bundle.
                Bundle bundle = new Bundle();
                bundle.putInt("id", 14);
                IntentUtil.startActivity(getView(), ProblemAnswerActivity.class, bundle);
                break;
        }
    }

    public void getGraphicalCode() {
        if (getView() == null) {
            return;
        }
    }


    @Override
    public void onCallBack(Object o) {
        // Both the info fetch and the submit answer here. A null result, or a reply that arrives
        // when getView() returns null, is ignored.
        if ((getView() != null) && (o != null)) {
            if (o instanceof UserApproveInfoModel) {   //获取个人信息认证情况
                UserApproveInfoModel userApproveInfoModel = (UserApproveInfoModel) o;
                getView().setData(userApproveInfoModel);
            } else {    //提交信息认证服务
                // The cast assumes that the submit request is the only other source of callbacks
                // on this presenter.
                BaseResponse baseResponse = (BaseResponse) o;
                if (baseResponse.isSuccess()) {
                    ToastUtil.showToast(baseResponse.getDesc());
                    // The "approve" event goes out on the default EventBus before RESULT_OK is set
                    // and the screen finishes. Subscribers to MessageEvent hear of the approval,
                    // and the calling screen also receives RESULT_OK.
                    EventBus.getDefault().post(new MessageEvent("approve"));
                    getView().setResult(Activity.RESULT_OK);
                    getView().finish();
                } else {
                    ToastUtil.showToast(baseResponse.getErrMsg());
                }
            }
        }
    }
}
