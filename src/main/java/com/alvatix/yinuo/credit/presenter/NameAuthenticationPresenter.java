/*
 * Runs the real-name verification screen. After the name, ID, phone and agreement checks pass, it
 * sends the ID number and name to the verify API. On success it shows a toast, notifies any caller
 * callback, and refreshes the user detail through UserCenterPresenter. Only after that refresh is
 * the view marked verified. The isVerifying flag prevents overlapping requests, and onComplete
 * dismisses the progress dialog.
 */
package com.alvatix.yinuo.credit.presenter;

import android.os.Bundle;
import android.view.View;

import com.google.gson.internal.LinkedTreeMap;
import com.velbetia.fire.R;
import com.alvatix.yinuo.credit.activity.NameAuthenticationActivity;
import com.alvatix.yinuo.main.presenter.UserCenterPresenter;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.usercenter.activity.ProblemAnswerActivity;
import com.alvatix.yinuo.utils.ApiService;
import com.alvatix.yinuo.utils.CallBack;
import com.alvatix.yinuo.utils.CreditCallBack;
import com.alvatix.yinuo.utils.IntentUtil;
import com.misc.internet.BaseResponse;
import com.misc.internet.DataObserver;
import com.misc.internet.InternetUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>Description:        实名认证的Presenter层</p>
 */
public class NameAuthenticationPresenter extends BasePresenter<NameAuthenticationActivity> implements View.OnClickListener {
    private File mTempImageFile;
    /**
     * This is true while a verify request is in flight. It is set before subscribing and cleared
     * in onNext or onError.
     */
    private boolean isVerifying;
    @Override
    public void getData() {

    }

    @Override
    public void onClick(View v) {
        if (getView() == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.fl_close:
                getView().closeTip();
                break;
            case R.id.credit_query_button:
                // The fields are checked before the agreement here, the reverse of the
                // credit-query page, so an empty form prompts for the name first.
                if (StringUtils.isEmpty(getView().getRealName())) {
                    ToastUtil.showToast(R.string.please_input_real_name);
                    return;
                }
                if (StringUtils.isEmpty(getView().getCard())) {
                    ToastUtil.showToast(R.string.please_input_real_card);
                    return;
                }
                if (StringUtils.isEmpty(getView().getPhoneNum())) {
                    ToastUtil.showToast(R.string.please_input_real_phone_number);
                    return;
                }
                if (!getView().isAgree()) {
                    ToastUtil.showToast("请同意授权查询服务协议");
                    return;
                }
                // The callback is null, so a verify started by a click only updates this page.
                userVerify(getView().getCard(), getView().getRealName(), getView().getPhoneNum(), null);
                break;
            case R.id.ll_check_agreement:
                Bundle bundle = new Bundle();
                bundle.putInt("id", 14);
                IntentUtil.startActivity(getView(), ProblemAnswerActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * 实名认证提交接口
     *
     * @param idCard   身份证
     * @param realName 真实姓名
     * @param phoneNum 手机号
     * @param callBack
     */
    public void userVerify(final String idCard, final String realName, String phoneNum,
                           final CreditCallBack callBack) {
        if (getView() != null) {
            getView().showProgressDialog("正在验证身份，请稍后");
        }
        // The dialog is shown before this check, so a repeat tap during a request still calls
        // showProgressDialog. The running request's onComplete then dismisses it.
        if (isVerifying) {
            return;
        }
        isVerifying = true;
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("certNo", idCard);
        requestMap.put("name", realName);
        // The request body holds two keys, certNo and name.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).userVerifyThree(InternetUtil.getRequestBody(requestMap)), new DataObserver<BaseResponse<LinkedTreeMap<String, String>>>() {
            @Override
            public void onNext(BaseResponse<LinkedTreeMap<String, String>> linkedTreeMapBaseResponse) {
                // The flag is cleared before the result is inspected, so the user can retry after
                // either success or failure.
                isVerifying = false;
                if (linkedTreeMapBaseResponse != null && linkedTreeMapBaseResponse.isSuccess()) {
                    // The caller's callback fires before the view check, so it still runs if the
                    // page has detached.
                    if (callBack != null) {
                        callBack.onCallBack(linkedTreeMapBaseResponse);
                    }
                    if (getView() == null) {
                        return;
                    }
                    ToastUtil.showToast("认证成功");
                    //获取用户的详情
                    if (getView() != null) {
                        // A new UserCenterPresenter fetches the user detail, and setVerifySuccess
                        // waits for its CallBack. The view is marked verified only after that
                        // refresh.
                        UserCenterPresenter userCenterPresenter = new UserCenterPresenter();
                        userCenterPresenter.getUserDetail(new CallBack() {
                            @Override
                            public void onCallBack() {
                                if (getView() == null) {
                                    return;
                                }
                                getView().setVerifySuccess();
                            }
                        });

                    }
                } else {
                    // On failure, the server's error text is shown when there is a response; with
                    // no response, a generic failure message is shown.
                    if (linkedTreeMapBaseResponse != null) {
                        ToastUtil.showToast(linkedTreeMapBaseResponse.getErrMsg());
                    } else {
                        ToastUtil.showToast("认证失败");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // A network error shows the same failure message and clears the flag so the user
                // can submit again.
                ToastUtil.showToast("认证失败");
                isVerifying = false;
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // The dialog is dismissed when the request stream completes, provided the view is
                // still attached.
                if (getView() != null) {
                    getView().dismissProgressDialog();
                }
            }
        }, false);
    }

}
