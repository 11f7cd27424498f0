/*
 * Runs the register screen, which also serves password reset and change, chosen by the view's
 * getType(): 0 registers, while 1 and 2 both go through forgetPassword. Tapping the SMS-code
 * button checks the phone and fetches a verification URL, whose data opens the view's verification
 * popup. The public sendMessageCode then takes a phone and a ticket to send the SMS code.
 * Submitting validates phone, password and SMS code locally before any request. Each successful
 * request hands the phone and password back through setRegSuccess.
 */
package com.alvatix.yinuo.login.pressenter;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.google.gson.internal.LinkedTreeMap;
import com.velbetia.fire.R;
import com.alvatix.yinuo.login.LoginActivity;
import com.alvatix.yinuo.login.RegisterActivity;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.utils.AppUtil;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.usercenter.activity.WebViewActivity;
import com.alvatix.yinuo.utils.ApiService;
import com.alvatix.yinuo.utils.CountlyUtils;
import com.alvatix.yinuo.utils.IntentUtil;
import com.misc.internet.BaseResponse;
import com.misc.internet.DataObserver;
import com.misc.internet.InternetUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册
 */

public class RegisterPresenter extends BasePresenter<RegisterActivity> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Nothing is loaded when the screen opens; the verification data is fetched only on demand.
     */
    @Override
    public void getData() {
    }

    //图像验证码
    private void kaptchaCode() {
        CountlyUtils.userBehaviorStatisticsOnClick("获取图形验证码",0);
        // Requests the verification URL with the literal "4". A success with non-null data opens
        // the popup, and a non-success reply toasts the server message. A null response or a
        // detached view is ignored.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class)
                        .getVerifyUrl("4")
                , new DataObserver<BaseResponse<String>>() {

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        if (response == null || getView() == null) {
                            return;
                        }
                        if (response.isSuccess()) {
                            String data = response.getData();
                            if (data!=null){
                                    getView().gotoVerifyPopupActivity(data);
                            }
                        } else {
                            ToastUtil.showToast(StringUtils.formatString(response.getErrMsg()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast("获取验证码失败");
                    }
                }, false);
    }


    public void sendMessageCode(String phone, String ticket) {
        Map<String, String> map = new HashMap<>();
        // Types 1 and 2 both send codeType "2"; any other type is sent as its own number, so
        // registration (type 0) sends "0"; the view is not null-checked here.
        if (getView().getType() == 1) {
            map.put("codeType", "2");
        } else {
            map.put("codeType", getView().getType() + "");
        }
        map.put("phone", phone);
        map.put("ticket", ticket);
        CountlyUtils.userBehaviorStatisticsOnClick("获取短信验证码",0);
        InternetUtil.subscribe(InternetUtil.create(ApiService.class)
                        .sendMessageCode(InternetUtil.getRequestBody(map))
                , new DataObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        // A null response shows nothing and a non-success reply toasts the
                        // formatted server message; only success moves the view into its code-sent
                        // state.
                        if (response == null || !response.isSuccess()) {
                            if (response != null) {
                                ToastUtil.showToast(StringUtils.formatString(response.getErrMsg()));
                            }
                        } else {
                            if (getView() != null) {
                                getView().getCodeSuccess();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast("验证码发送失败");
                    }

                }, false);
    }


    private void register(String msgCode, String phone, String pwd) {
        // The channel comes from the app's YINUO_CHANNEL manifest meta-data and is sent as
        // registerSource, with device fixed to "1".
        String channel = AppUtil.getAppMetaData(getView().getActivity(), "YINUO_CHANNEL");
        Map<String, String> map = new HashMap<>();
        map.put("code", msgCode);
        map.put("phone", phone);
        map.put("pwd", pwd);
        map.put("registerSource", channel);
        map.put("device", "1");
        CountlyUtils.userBehaviorStatisticsOnClick("注册",0);
        InternetUtil.subscribe(InternetUtil.create(ApiService.class)
                        .register(InternetUtil.getRequestBody(map))
                , new DataObserver<BaseResponse<LinkedTreeMap<String, Object>>>() {

                    @Override
                    public void onNext(BaseResponse<LinkedTreeMap<String, Object>> response) {
                        if (response != null) {
                            if (response.isSuccess()) {
                                if (getView() != null) {
                                    // The success analytics event and toast still fire when the
                                    // view is already detached; only the setRegSuccess call is
                                    // guarded.
                                    getView().setRegSuccess(phone, pwd);
                                }
                                CountlyUtils.userBehaviorStatisticsOnClick("注册成功",0);
                                ToastUtil.showToast("注册成功");
                            } else {
                                ToastUtil.showToast(StringUtils.formatString(response.getErrMsg()));
                            }
                        } else {
                            // A null response gets the same generic register-failed toast as a
                            // network error.
                            ToastUtil.showToast("注册失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast("注册失败");
                    }
                }, false);
    }


    //忘记密码
    private void forgetPassword(String msgCode, String phone, String pwd) {
        // One request serves both reset paths; only the toast wording depends on the type.
        Map<String, String> map = new HashMap<>();
        map.put("code", msgCode);
        map.put("phone", phone);
        map.put("pwd", pwd);
        // Read now: the answer may come after the screen has closed.
        final int type = getView().getType();
        InternetUtil.subscribe(InternetUtil.create(ApiService.class)
                        .forgetPassword(InternetUtil.getRequestBody(map))
                , new DataObserver<BaseResponse<LinkedTreeMap<String, Object>>>() {
                    @Override
                    public void onNext(BaseResponse<LinkedTreeMap<String, Object>> response) {
                        if (response != null) {
                            if (response.isSuccess()) {
                                // For example, a successful type 1 toasts the change-password
                                // message and type 2 the reset message; a null response picks the
                                // matching failure text the same way.
                                if (type == 1) {
                                    ToastUtil.showToast("修改密码成功");
                                } else {
                                    ToastUtil.showToast("重置密码成功");
                                }
                                if (getView() != null) {
                                    getView().setRegSuccess(phone, pwd);
                                }
                            } else {
                                ToastUtil.showToast(StringUtils.formatString(response.getErrMsg()));
                            }
                        } else {
                            if (type == 1) {
                                ToastUtil.showToast("修改密码失败");
                            } else {
                                ToastUtil.showToast("重置密码失败");
                            }

                        }
                    }

                    // Network errors show nothing here, unlike register.
                    @Override
                    public void onError(Throwable e) {

                    }

                }, false);
    }

    //更新密码
    private void updatePassword(String msgCode, String phone, String pwd) {
        // Sends the same forgetPassword request with no type-specific wording; a null response or
        // network error shows nothing, and only a non-success reply toasts.
        Map<String, String> map = new HashMap<>();
        map.put("code", msgCode);
        map.put("phone", phone);
        map.put("pwd", pwd);
        InternetUtil.subscribe(InternetUtil.create(ApiService.class)
                        .forgetPassword(InternetUtil.getRequestBody(map))
                , new DataObserver<BaseResponse<LinkedTreeMap<String, Object>>>() {
                    @Override
                    public void onNext(BaseResponse<LinkedTreeMap<String, Object>> response) {
                        if (response != null) {
                            if (response.isSuccess()) {
                                if (getView() != null) {
                                    getView().setRegSuccess(phone, pwd);
                                }
                            } else {
                                ToastUtil.showToast(StringUtils.formatString(response.getErrMsg()));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                }, false);
    }

    @Override
    public void onClick(View v) {
        if (getView() == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_register:
                // Checks run in order and stop at the first failure: phone format, non-empty
                // password, length 6 to 16 inclusive, StringUtils.isPassword, then non-empty SMS
                // code. For example, a 5-character password fails the length check before the
                // letter-and-digit rule is tried.
                if (!StringUtils.isPhoneNum(getView().getPhoneNum())) {
                    ToastUtil.showToast(R.string.please_input_real_phone_number);
                    break;
                } else if (StringUtils.isEmpty(getView().getPhonePassword())) {
                    ToastUtil.showToast(R.string.please_input_password);
                    break;

                } else if (getView().getPhonePassword().length() < 6 || getView().getPhonePassword().length() > 16) {
                    ToastUtil.showToast("密码必须是6到16位之间");
                    break;

                } else if (!StringUtils.isPassword(getView().getPhonePassword())) {
                    ToastUtil.showToast("密码必须是字母和数字组合");
                    break;
                } else if (StringUtils.isEmpty(getView().getMsgCode())) {
                    ToastUtil.showToast(R.string.please_input_msg_code);
                    break;
                }
                // Any type outside 0 to 2 does nothing once the checks pass.
                switch (getView().getType()) {
                    case 2://找回密码
                        forgetPassword(getView().getMsgCode(), getView().getPhoneNum(), getView().getPhonePassword());
                        break;
                    case 0:
                        register(getView().getMsgCode(), getView().getPhoneNum(), getView().getPhonePassword());
                        break;
                    case 1:
                        forgetPassword(getView().getMsgCode(), getView().getPhoneNum(), getView().getPhonePassword());
                        break;
                }
                break;
            case R.id.tv_register_agreement:
                Bundle bundle = new Bundle();
                // The agreement page receives its title as a string resource id and a type of 0.
                bundle.putInt("title", R.string.reg_agreement_data);
                bundle.putInt("type", 0);
                IntentUtil.startActivity(getView(), WebViewActivity.class, bundle);
                break;

            case R.id.ll_login:
                IntentUtil.startActivity(getView(), LoginActivity.class);
                break;

            case R.id.tv_get_msg_code:
                if (getView() != null) {
                    // Only the phone is checked before the verification URL is requested; this
                    // branch sends no SMS itself.
                    if (!StringUtils.isPhoneNum(getView().getPhoneNum())) {
                        ToastUtil.showToast(R.string.please_input_real_phone_number);
                        break;
                    }

                    kaptchaCode();
                }
                break;

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            // The eye checkbox's checked state goes straight to the view's checkPassword, guarded
            // against a detached view.
            case R.id.cb_eye:
                if (getView() != null) {
                    getView().checkPassword(isChecked);

                }
                break;
        }
    }
}
