/*
 * Handles taps on an authorization screen. It checks the entered credentials for the current
 * ReportModel type and posts them to one of four authorization endpoints. On success it routes to
 * a follow-up screen and finishes the page. On failure it re-enables the submit button, and
 * certain server error codes switch the view into SMS-code entry or a second carrier step. A
 * single 60-second countdown is shared between the send-SMS tap, server requests for a code and
 * the success path, which cancels it.
 */
package com.alvatix.yinuo.credit.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Toast;

import com.google.gson.internal.LinkedTreeMap;
import com.velbetia.fire.R;
import com.alvatix.loanproduct.acitivity.EstimatedLimitActivity;
import com.alvatix.yinuo.credit.activity.AuthorizationActivity;
import com.alvatix.yinuo.credit.activity.YYSResetServicePasswordActivity;
import com.alvatix.yinuo.main.presenter.UserManager;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.model.ReportModel;
import com.alvatix.yinuo.usercenter.activity.ProblemAnswerActivity;
import com.alvatix.yinuo.usercenter.activity.UserCreditScoreActivity;
import com.alvatix.yinuo.usercenter.activity.UserManagementActivity;
import com.alvatix.yinuo.utils.ApiService;
import com.alvatix.yinuo.utils.BuryPointType;
import com.alvatix.yinuo.utils.CountlyUtils;
import com.alvatix.yinuo.utils.IntentUtil;
import com.misc.internet.BaseResponse;
import com.misc.internet.DataObserver;
import com.misc.internet.InternetUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Bound to AuthorizationActivity through BasePresenter, so getView() can return null once the page
 * is gone; onClick, the request methods and their callbacks check for that before touching the
 * view.
 */
public class AuthorizationPresenter extends BasePresenter<AuthorizationActivity>
        implements View.OnClickListener {
    /**
     * 60 000 ms total with a 1 000 ms step, so the send button counts down 60 times. It is started
     * by the send-SMS tap and by setInputSmsCode, and cancelled by every successful authorization
     * callback.
     */
    private CountDownTime mTime = new CountDownTime(60 * 1000, 1000);

    @Override
    public void getData() {
    }

    @Override
    public void onClick(View v) {
        if (getView() == null) {
            return;
        }
        //是否是验证码查询,false验证码查询,true查询
        boolean isLook = true;
        switch (v.getId()) {
            case R.id.fl_close:
                getView().closeTip();
                break;

            case R.id.tv_forget_password:
                //忘记密码点击次数
                CountlyUtils.userBehaviorStatistics(BuryPointType.YYSSQ_PAGE_WJMM_IN, null, getView().getReportId(), null);
                IntentUtil.startActivity(getView(), YYSResetServicePasswordActivity.class);
                break;
            // This case has no break, so it runs on into the next two cases. Trace of a send-SMS
            // tap: log the code event, start the countdown, set isLook to false, then log the
            // submit event and run the same validation and request as the submit button.
            case R.id.bt_send_sms://验证码点击次数
                CountlyUtils.userBehaviorStatistics(BuryPointType.YYSSQ_PAGE_HQYZM_IN, null, getView().getReportId(), null);
                mTime.start();
            // Also falls through, so a tap on the school image resubmits the school request
            // without requiring an image code.
            case R.id.iv_school_image:
                isLook = false;
            case R.id.bt_credit_authorization_submit://查询/验证码 点击次数
                CountlyUtils.userBehaviorStatistics(BuryPointType.YYSSQ_PAGE_TJ_IN, null, getView().getReportId(), null);
                // The agreement check comes before any per-type check, so no request of any type
                // is built until the box is ticked.
                if (!getView().isAgree()) {
                    ToastUtil.showToast("请同意查询服务条款");
                    return;
                }
                ReportModel type = getView().getType();
                switch (type) {
                    case REPORT_XL://学历
                        if (StringUtils.isEmpty(getView().getAccount())) {
                            ToastUtil.showToast("账号不能为空");
                            return;
                        }
                        if (StringUtils.isEmpty(getView().getPassword())) {
                            ToastUtil.showToast("密码不能为空");
                            return;
                        }
                        if (StringUtils.isEmpty(getView().getSchool())) {
                            ToastUtil.showToast("请输入就读或毕业的学校名称");
                            return;
                        }
                        // The image code is required only when isLook is true and the view reports
                        // that the school step needs one. The code and uuid come from an earlier
                        // failed response, through setSchoolCode.
                        if (isLook && getView().isNeedSchoolCode() && StringUtils.isEmpty(getView().getSchoolCode())) {
                            ToastUtil.showToast("请输入图形验证码");
                            return;
                        }
                        // Disables further taps while the request is in flight. The callbacks turn
                        // it back on with setIsClick(true) on failure, on a null response or on an
                        // error.
                        getView().setIsClick(false);
                        schoolingAuthorization(getView().getAccount(), getView().getPassword(), getView().getReportId(), getView().getSchool());
                        break;
                    case REPORT_TB:  //淘宝
                        if (StringUtils.isEmpty(getView().getAccount())) {
                            Toast.makeText(getView(), "账号不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (StringUtils.isEmpty(getView().getPassword())) {
                            Toast.makeText(getView(), "密码不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The SMS code is only required when isLook is true and the view is past
                        // its first step. setInputSmsCode clears isFirst once the server asks for
                        // a code. So the first submit goes through with an empty code, but later
                        // submits without one are stopped here.
                        if (isLook && StringUtils.isEmpty(getView().getSmsCode()) && !getView().isFirst()) {
                            Toast.makeText(getView(), "短信验证码不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        getView().setIsClick(false);
                        taoBaoAuthorization(getView().getPassword(), getView().getReportId(), getView().getReqId(), getView().getSmsCode(),getView().getAccount());
                        break;
                    case REPORT_JD://京东
                        if (StringUtils.isEmpty(getView().getAccount())) {
                            Toast.makeText(getView(), "账号不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (StringUtils.isEmpty(getView().getPassword())) {
                            Toast.makeText(getView(), "密码不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (isLook && StringUtils.isEmpty(getView().getSmsCode()) && !getView().isFirst()) {
                            Toast.makeText(getView(), "短信验证码不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        getView().setIsClick(false);
                        jingDongAuthorization(getView().getPassword(), getView().getReportId(), getView().getReqId(), getView().getSmsCode(),getView().getAccount());
                        break;
                    case REPORT_YYS:///运营商
                        if (StringUtils.isEmpty(getView().getAccount())) {
                            Toast.makeText(getView(), "账号不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (StringUtils.isEmpty(getView().getPassword())) {
                            Toast.makeText(getView(), "密码不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // In state 1 with a stored phone number, the account must equal that
                        // number exactly. The account is known to be non-empty at this point, so
                        // calling equals on it is reached only after the earlier empty checks.
                        if (getView().getState() == 1 && !StringUtils.isEmpty(getView().getPhoneNumber()) && !getView().getAccount().equals(getView().getPhoneNumber())) {
                            ToastUtil.showToast("您输入的手机号与之前填写的手机号不匹配");
                            return;
                        }

                        if (isLook && StringUtils.isEmpty(getView().getSmsCode()) && !getView().isFirst()) {
                            Toast.makeText(getView(), "短信验证码不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        //运营商查询的埋点
                        buryPoint(getView().getIntent().getIntExtra("reportType",0), getView().getIntent().getIntExtra("queryTypes", 0));
                        getView().setIsClick(false);
                        // isTwice decides which carrier endpoint is called. It becomes true after
                        // a CCOM3014 error response.
                        operateMerchantAuthorization(getView().getPassword(), getView().getReportId(), getView().getReqId(), getView().getSmsCode(),getView().getAccount(), getView().isTwice());
                        break;
                }
                break;
            case R.id.ll_check_agreement:
                Bundle bundle = new Bundle();
                bundle.putInt("id", 14);
                IntentUtil.startActivity(getView(), ProblemAnswerActivity.class, bundle);
                break;
        }

    }

    /**
     * Inner subclass so the tick and finish callbacks can reach getView() and mTime. Both
     * callbacks do nothing once the view is gone.
     */
    class CountDownTime extends CountDownTimer {
        public CountDownTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (getView() == null || mTime == null) {
                return;
            }
            getView().getButton().setClickable(false);
            // Integer division drops the fraction. For example, 59 400 ms left gives "59s", and
            // 999 ms gives "0s".
            getView().getButton().setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            if (getView() == null || mTime == null) {
                return;
            }
            getView().getButton().setClickable(true);
            // Re-enables the button and restores its label after the full countdown. Android's
            // CountDownTimer.cancel(), used on success, does not call onFinish, so this runs only
            // when the time actually runs out.
            getView().getButton().setText("获取");
        }
    }

    /**
     * 学历授权
     *
     * @param account  账号
     * @param psd      密码
     * @param reportId 报告id
     * @param school   学校
     */
    private void schoolingAuthorization(String account, String psd, String reportId, String school) {
        if (getView() == null) {
            return;
        }
        // This map becomes the JSON request body through InternetUtil.getRequestBody. The keys are
        // the field names the school endpoint reads.
        Map<String, Object> map = new HashMap<>();
        map.put("chsiName", account);
        map.put("chsiPass", psd);
        map.put("reportId", reportId);
        map.put("school", school);
        // The image code and its uuid are added only when the view says a code is needed. The uuid
        // pairs the typed code with the image the server sent in an earlier failed response.
        if (getView().isNeedSchoolCode()) {
            map.put("imgCode", StringUtils.formatString(getView().getSchoolCode()));
            map.put("uuid", getView().getUuid());
        }
        getView().showProgressDialog("请求中");
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).schoolingAuthorization(InternetUtil.getRequestBody(map)), new DataObserver<BaseResponse<LinkedTreeMap<String, Object>>>() {
            @Override
            public void onNext(BaseResponse<LinkedTreeMap<String, Object>> response) {
                if (response == null || getView() == null) {
                    return;
                }
                if (response.isSuccess()) {
                    if (mTime != null) {
                        mTime.cancel();
                    }
                    ToastUtil.showToast(StringUtils.formatString(response.getDesc()));
                    // A returned value of 2 always goes to user management. Any other value goes
                    // through toActivity. Either way the page is finished afterwards.
                    if (getView().getReturned() == 2) {
                        IntentUtil.startActivity(getView().getActivity(), UserManagementActivity.class);
                    } else {
                        toActivity();
                    }
                    getView().finish();
                } else {
                    getView().setIsClick(true);
                    ToastUtil.showToast(StringUtils.formatString(response.getErrMsg()));
                    // A failed response may carry a new image: when both imageStr and uuid are
                    // non-empty, the view shows the image and keeps the uuid. The next tap then
                    // sends that uuid along with the typed code.
                    if (response.getData() != null && response.getData() instanceof LinkedTreeMap) {
                        LinkedTreeMap<String, Object> linkedTreeMap = response.getData();
                        String imageStr = StringUtils.formatString(linkedTreeMap.get("imageStr"));
                        if (!StringUtils.isEmpty(imageStr) && !StringUtils.isEmpty(linkedTreeMap.get("uuid")))
                            getView().setSchoolCode(imageStr, StringUtils.formatString(linkedTreeMap.get("uuid")));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (getView() == null) {
                    return;
                }
                getView().setIsClick(true);
            }
        }, false);
        getView().dismissProgressDialog();
    }

    /**
     * Picks the next screen from the stored "status" preference, which is 0 when the key is
     * absent. 1 goes to the estimated-limit screen, 0 to the credit record, and 2 to the credit
     * score. 3 returns RESULT_OK to the caller and finishes. Any other value starts nothing, and
     * the caller still finishes the page.
     */
    private void toActivity() {
        if (PrefUtils.getInt("status", 0) == 1) {
            IntentUtil.startActivity(getView().getActivity(), EstimatedLimitActivity.class);
        } else if (PrefUtils.getInt("status", 0) == 0) {
            IntentUtil.startUserCreditRecord(getView().getActivity());
        } else if (PrefUtils.getInt("status", 0) == 2) {
            IntentUtil.startActivity(getView().getActivity(), UserCreditScoreActivity.class);
        } else if (PrefUtils.getInt("status", 0) == 3) {
            getView().setResult(Activity.RESULT_OK);
            getView().finish();
        }
    }

    /**
     * 信审淘宝授权
     *
     * @param password
     * @param reportId
     * @param reqId
     * @param smsCode
     */
    private void taoBaoAuthorization(String password, String reportId, String reqId, String smsCode,String userName) {
        if (getView() == null) {
            return;
        }
        // Unlike the school flow, this sends the reqId and SMS code from the view on every call.
        // Both may be empty on the first step, before the server has asked for a code.
        Map<String, Object> map = new HashMap<>();
        map.put("password", password);
        map.put("reportId", reportId);
        map.put("reqId", reqId);
        map.put("smsCode", smsCode);
        map.put("userName", userName);
        getView().showProgressDialog("请求中");
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).taoBaoAuthorization(InternetUtil.getRequestBody(map)),
                new DataObserver<BaseResponse<LinkedTreeMap<String, Object>>>() {
                    @Override
                    public void onNext(BaseResponse<LinkedTreeMap<String, Object>> response) {
                        if (getView() == null) {
                            return;
                        }
                        // A null response only re-enables the submit button, with no toast or
                        // navigation.
                        if (response == null && getView() != null) {
                            getView().setIsClick(true);
                        } else if (response.isSuccess()) {
                            if (mTime != null) {
                                mTime.cancel();
                            }
                            ToastUtil.showToast(StringUtils.formatString(response.getDesc()));
                            // Navigation starts before this page is finished.
                            if (getView().getReturned() == 2) {
                                IntentUtil.startActivity(getView().getActivity(), UserManagementActivity.class);
                            } else {
                                toActivity();
                            }
                            getView().finish();
                        } else {
                            // CCOM3069 moves the view into SMS-code entry: the countdown restarts,
                            // isFirst is cleared and the new reqId is stored. The button is then
                            // re-enabled so the user can submit the code.
                            if ("CCOM3069".equals(response.getErrCode())) {
                                setInputSmsCode(response);
                            }
                            getView().setIsClick(true);
                            ToastUtil.showToast(StringUtils.formatString(response.getErrMsg()));
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() == null) {
                            return;
                        }
                        getView().setIsClick(true);
                    }
                }, false);
        getView().dismissProgressDialog();
    }

    /**
     * 信审京东授权
     *
     * @param password
     * @param reportId
     * @param reqId
     * @param smsCode
     */
    private void jingDongAuthorization(String password, String reportId, String reqId, String smsCode,String userName) {
        if (getView() == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("password", password);
        map.put("reportId", reportId);
        map.put("reqId", reqId);
        map.put("smsCode", smsCode);
        map.put("userName", userName);
        getView().showProgressDialog("请求中");
        // Same request shape and callback handling as the REPORT_TB flow, sent to its own
        // endpoint.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).jingDongAuthorization(InternetUtil.getRequestBody(map)),
                new DataObserver<BaseResponse<LinkedTreeMap<String, Object>>>() {
                    @Override
                    public void onNext(BaseResponse<LinkedTreeMap<String, Object>> response) {
                        if (getView() == null) {
                            return;
                        }
                        if (response == null && getView() != null) {
                            getView().setIsClick(true);
                        } else if (response.isSuccess()) {
                            if (mTime != null) {
                                mTime.cancel();
                            }
                            ToastUtil.showToast(StringUtils.formatString(response.getDesc()));
                            if (getView().getReturned() == 2) {
                                IntentUtil.startActivity(getView().getActivity(), UserManagementActivity.class);
                            } else {
                                toActivity();
                            }
                            getView().finish();
                        } else {
                            // The same CCOM3069 handling as the REPORT_TB flow: the view switches
                            // to code entry with the returned reqId.
                            if ("CCOM3069".equals(response.getErrCode())){
                                setInputSmsCode(response);
                            }
                            getView().setIsClick(true);
                            ToastUtil.showToast(StringUtils.formatString(response.getErrMsg()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (getView() == null) {
                            return;
                        }
                        getView().setIsClick(true);
                    }
                }, false);
        getView().dismissProgressDialog();
    }

    /**
     * 信审运营商授权(含二次)
     *
     * @param password
     * @param reportId
     * @param reqId
     * @param smsCode
     */
    private void operateMerchantAuthorization(String password, String reportId, String reqId, String smsCode, String userName, boolean twice) {
        if (getView() == null) {
            return;
        }
        // Both carrier endpoints receive this same map. Only the endpoint choice below depends on
        // twice.
        Map<String, Object> map = new HashMap<>();
        map.put("password", password);
        map.put("reportId", reportId);
        map.put("reqId", reqId);
        map.put("smsCode", smsCode);
        map.put("userName", userName);
        getView().showProgressDialog("请求中");
        InternetUtil.subscribe(twice ? InternetUtil.create(ApiService.class).operateYYSTwiceAuthorization(InternetUtil.getRequestBody(map)) :
                        InternetUtil.create(ApiService.class).operateMerchantAuthorization(InternetUtil.getRequestBody(map)),
                new DataObserver<BaseResponse<LinkedTreeMap<String, Object>>>() {
                    @Override
                    public void onNext(BaseResponse<LinkedTreeMap<String, Object>> response) {
                        if (getView() == null) {
                            return;
                        }
                        if (response == null && getView() != null) {
                            getView().setIsClick(true);
                        } else if (response.isSuccess()) {
                            if (mTime != null) {
                                mTime.cancel();
                            }
                            ToastUtil.showToast(StringUtils.formatString(response.getDesc()));
                            if (getView().getReturned() == 2) {
                                IntentUtil.startActivity(getView().getActivity(), UserManagementActivity.class);
                            } else {
                                toActivity();
                            }
                            getView().finish();
                        } else {
                            if ("CCOM3069".equals(response.getErrCode())) {
                                setInputSmsCode(response);
                            } else if("CCOM3014".equals(response.getErrCode())) {
                                setInputSmsCode(response);
                                getView().setTwice(true);
                            }
                            getView().setIsClick(true);
                            ToastUtil.showToast(StringUtils.formatString(response.getErrMsg()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // As in the Taobao and JD flows, a network error re-enables the button.
                        if (getView() == null) {
                            return;
                        }
                        getView().setIsClick(true);
                    }
                }, false);
        getView().dismissProgressDialog();
    }

    /**
     * 返回输入短信验证码
     *
     * @param response
     */
    private void setInputSmsCode(BaseResponse<LinkedTreeMap<String, Object>> response) {
        // Restarts the shared 60-second countdown on the send button while the user waits for the
        // code.
        mTime.start();
        if (getView() != null) {
            getView().setFirst(false);
        }
        // The reqId is read from the response data and stored on the view. The next authorization
        // request sends it back together with the SMS code.
        String reqId = StringUtils.formatString(response.getData().get("reqId"));
        getView().setReqId(reqId);
    }

    /**
     * Requests an SMS code for the current report type using reportId, reqId and the user id.
     * Types other than REPORT_TB, REPORT_JD and REPORT_YYS send nothing. Failures from the network
     * are silently dropped in onError.
     */
    private void sendSms() {
        if (getView() == null) {
            return;
        }
        ReportModel type = getView().getType();
        Map<String, Object> map = new HashMap<>();
        map.put("reportId", getView().getReportId());
        map.put("reqId", getView().getReqId());
        // The user id comes from the UserManager singleton and is turned into a String with
        // formatString.
        map.put("uid", StringUtils.formatString(UserManager.getInstance().getUserId()));
        switch (type) {
            case REPORT_TB:
                InternetUtil.subscribe(InternetUtil.create(ApiService.class).getTaoBaoSms(InternetUtil.getRequestBody(map)), new DataObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if (response != null && getView() != null) {
                            if (response.isSuccess()) {
                                ToastUtil.showToast("发送短信成功");
                            } else {
                                ToastUtil.showToast(StringUtils.formatString(response.getErrMsg()));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }, false);
                break;
            case REPORT_JD:
                InternetUtil.subscribe(InternetUtil.create(ApiService.class).getJingDongSms(InternetUtil.getRequestBody(map)), new DataObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if (response != null && getView() != null) {
                            if (response.isSuccess()) {
                                ToastUtil.showToast("发送短信成功");
                            } else {
                                ToastUtil.showToast(StringUtils.formatString(response.getErrMsg()));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }, false);
                break;
            case REPORT_YYS:
                InternetUtil.subscribe(InternetUtil.create(ApiService.class).getYunYingShangSms(InternetUtil.getRequestBody(map)), new DataObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if (response != null && getView() != null) {
                            if (response.isSuccess()) {
                                ToastUtil.showToast("发送短信成功");
                            } else {
                                ToastUtil.showToast(StringUtils.formatString(response.getErrMsg()));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }, false);
                break;
        }
    }

    /**
     * 运营商查询的埋点
     * @param reportType
     * @param source
     */
    private void buryPoint(int reportType, int source) {
        // Logs only when source is 0. reportType 3 and 4 map to their own event types. Any other
        // reportType leaves type null, and that null is still passed to userBehaviorStatistics.
        if(source == 0){
            BuryPointType type = null;
            switch (reportType){
                case 3:
                    type = BuryPointType.XYPG_EXP_SUBMIT_PHONE_BUTTON_IN;
                    break;
                case 4:
                    type = BuryPointType.PHONE_EXP_SUBMIT_PHONE_BUTTON_IN;
                    break;
                default:
                    break;
            }
            CountlyUtils.userBehaviorStatistics(type);
        }
    }

}
