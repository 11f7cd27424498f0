/*
 * Drives the SMS-code login screen, reading every input from the attached LoginActivity through
 * getView() and writing results back to it. The view shows a fresh image captcha on load and
 * whenever the captcha image is tapped. A valid phone and a filled captcha then let the user
 * request an SMS code, and the phone plus that code are sent to log in. After a login response it
 * asks UserCenterPresenter for the user details with itself as the CallBack, and onCallBack closes
 * the login screen.
 */
package com.alvatix.yinuo.login.pressenter;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.velbetia.fire.R;
import com.alvatix.library.dialog.DialogUtils;
import com.alvatix.yinuo.MainActivity;
import com.alvatix.yinuo.login.LoginActivity;
import com.alvatix.yinuo.main.presenter.UserCenterPresenter;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.usercenter.activity.ProblemAnswerActivity;
import com.alvatix.yinuo.utils.ApiService;
import com.alvatix.yinuo.utils.BuryPointType;
import com.alvatix.yinuo.utils.CallBack;
import com.alvatix.yinuo.utils.CountlyUtils;
import com.alvatix.yinuo.utils.IntentUtil;
import com.misc.internet.BaseResponse;
import com.misc.internet.DataObserver;
import com.misc.internet.InternetUtil;
import com.misc.internet.ResponseManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录
 */

public class LoginPresenter extends BasePresenter<LoginActivity> implements View.OnClickListener, CallBack, TextWatcher {
    @Override
    public void getData() {
        // Loading the screen only means having the view show a new image captcha; no request is
        // made here.
        kaptchaCode();
    }

    /**
     * Logs an analytics click and lets the view redraw the captcha itself, unlike
     * RegisterPresenter, which fetches its captcha from the server; called on load, on tapping the
     * captcha image and after a failed SMS-code request.
     */
    private void kaptchaCode() {
        CountlyUtils.userBehaviorStatisticsOnClick("获取图形验证码",0);
        if (getView() != null) {
            getView().setKaptchCodeData();
        }
    }

    @Override
    public void onClick(View v) {
        if (getView() == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_login:
                // The SMS code typed by the user is sent as the login's password field.
                smsLogin(getView().getPhone(), getView().getMsgCode(), ResponseManager.getInstance().getChannel());
                break;
            // The SMS-code request goes out only after the phone passes StringUtils.isPhoneNum and
            // the captcha field is non-empty; each failed check shows a toast and breaks out of
            // the switch.
            case R.id.fl_msg_code:
                if (getView() != null) {
                    if (!StringUtils.isPhoneNum(getView().getPhone())) {
                        ToastUtil.showToast(R.string.please_input_real_phone_number);
                        break;
                    } else if (StringUtils.isEmpty(getView().getKaptchCode())) {
                        ToastUtil.showToast(R.string.please_input_image_code);
                        break;
                    }
                    sendMessageCode(getView().getPhone(), getView().getKaptchCode());
                }
                break;
            case R.id.fl_iv_code:
                CountlyUtils.userBehaviorStatistics(BuryPointType.LOGIN_SMS_CHANGE_CODE_IN);
                kaptchaCode();
                break;
            case R.id.ll_kefu:
                // The stored phoneNumber preference, defaulting to an empty string, is passed as
                // both arguments of the confirm dialog.
                DialogUtils.showConfirmDialog(getView(), PrefUtils.getString("phoneNumber", ""),
                        PrefUtils.getString("phoneNumber", ""));
                break;
            case R.id.ll_webview:
                Bundle bundle = new Bundle();
                // ProblemAnswerActivity receives an int id of 10 in its bundle.
                bundle.putInt("id",10);
                IntentUtil.startActivity(getView(), ProblemAnswerActivity.class,bundle);
                break;
        }
    }

    private void smsLogin(String telephoneNum, String msgCode, String channel) {
        // The request carries the phone, the SMS code and the literal "3"; the subscription is
        // tied to the current view.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class)
                        .smsLogin(telephoneNum, msgCode, "3")
                , new DataObserver<BaseResponse>() {

                    @Override
                    public void onNext(BaseResponse response) {
                        // Any response reaching onNext, whether or not isSuccess is true, starts
                        // loading user details and opens MainActivity; the login screen is closed
                        // only later, through onCallBack.
                        new UserCenterPresenter().getUserDetail(LoginPresenter.this);
                        if (getView() != null) {
                            IntentUtil.startActivity(getView(), MainActivity.class);
                        }

                    }

                    // Network errors show nothing, so the user stays on the login screen with no
                    // message.
                    @Override
                    public void onError(Throwable e) {

                    }
                }, false, getView()
        );
    }


    /**
     * Asks for a login SMS code with codeType "1", the phone, and the typed captcha as verifyCode.
     */
    public void sendMessageCode(String phone, String kaptchaCode) {
        Map<String, String> map = new HashMap<>();
        map.put("codeType", "1");
        map.put("phone", phone);
        map.put("verifyCode", kaptchaCode);
        CountlyUtils.userBehaviorStatisticsOnClick("获取短信验证码",0);
        InternetUtil.subscribe(InternetUtil.create(ApiService.class)
                        .sendLoginMessageCode(InternetUtil.getRequestBody(map))
                , new DataObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        // On success the view enters its code-sent state and gets the response
                        // data cast to String; a non-success reply reloads and clears the captcha
                        // so a new one must be typed, then toasts the server message; a null
                        // response does nothing.
                        if (response != null && response.isSuccess()) {
                            if (getView() != null) {
                                getView().getCodeSuccess();
                                getView().getDataMessageCode((String)response.getData());
                            }
                        } else if (response != null) {
                            kaptchaCode();
                            if (getView() != null) {
                                getView().setKaptchCodeNull();
                            }
                            ToastUtil.showToast(StringUtils.formatString(response.getErrMsg()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast("验证码发送失败");
                    }
                }, false);
    }

    @Override
    public void onCallBack() {
        if (getView() != null) {
            getView().finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The login button is styled active only when all three checks pass; for example a valid
        // phone and captcha with an empty SMS code gives false.
        getView().setButtonBackground(StringUtils.isPhoneNum(getView().getPhone()) && !StringUtils.isEmpty(getView().getKaptchCode()) && !StringUtils.isEmpty(getView().getMsgCode()));
    }
}
