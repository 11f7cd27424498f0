/*
 * Runs the credit-query form. A submit tap is logged first. It then checks the agreement, name, ID
 * number and mobile, and sends one request chosen by the view's type. Types 13 and 14 pass this
 * presenter as the callback, and its onCallBack opens a web page and closes the form. Types 10 and
 * 12 and the default case hand their results to an InternetCallBack built around the view. Focus
 * changes on the three input fields show or hide their clear icons. The click, focus and callback
 * handlers all return early when no view is attached.
 */
package com.alvatix.yinuo.credit.presenter;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.velbetia.fire.R;
import com.alvatix.yinuo.credit.activity.CreditQueryActivity;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.usercenter.activity.ProblemAnswerActivity;
import com.alvatix.yinuo.usercenter.activity.WebViewActivity;
import com.alvatix.yinuo.utils.BuryPointType;
import com.alvatix.yinuo.utils.CountlyUtils;
import com.alvatix.yinuo.utils.CreditCallBack;
import com.alvatix.yinuo.utils.CreditInternetUtil;
import com.alvatix.yinuo.utils.IntentUtil;
import com.alvatix.yinuo.utils.InternetCallBack;
import com.alvatix.yinuo.utils.RequestUtil;
import com.misc.internet.BaseResponse;

/**
 * One instance serves three roles: click listener, focus listener, and the CreditCallBack passed
 * into the requests started from onClick.
 */
public class CreditQueryPresenter extends BasePresenter<CreditQueryActivity> implements View.OnClickListener, CreditCallBack, View.OnFocusChangeListener {
    @Override
    public void getData() {

    }

    @Override
    public void onClick(View v) {
        // Every branch below dereferences the view, so a click that arrives after the page has
        // detached is dropped here.
        if (getView() == null) {
            return;
        }
        switch (v.getId()) {
            //提交
            case R.id.bt_credit_submit:
                // The submit tap is logged with the report id before any check runs, so taps that
                // then fail validation are counted too.
                if (getView() != null) {
                    CountlyUtils.userBehaviorStatistics(BuryPointType.SRSYS_PAGE_LJCX_IN, null, getView().getmReportId() + "", null);
                }
                // The checks run in a fixed order: agreement, name, ID number, mobile present,
                // mobile format. Each stops at the first failure, so a tap shows at most one
                // message.
                if (!getView().isAgree()) {
                    ToastUtil.showToast("请同意授权查询服务协议");
                    return;
                }
                if (StringUtils.isEmpty(getView().getRealityName())) {
                    Toast.makeText(getView().getActivity(), "请填写真实姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (StringUtils.isEmpty(getView().getIdNumber())) {
                    Toast.makeText(getView().getActivity(), "请填写身份证", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (StringUtils.isEmpty(getView().getMobile())) {
                    Toast.makeText(getView().getActivity(), "请填写手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The format check runs only after the emptiness check, so an empty mobile always
                // gets the "fill in" prompt and never the "wrong format" one.
                if (!StringUtils.isPhoneNum(getView().getMobile())) {
                    Toast.makeText(getView().getActivity(), "请填写正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // This runs only after every check passes, so a rejected tap leaves the click
                // state unchanged.
                getView().setIsClick(false);
                //身份证号码
                String idNumber = getView().getIdNumber();
                //手机号码
                String mobile = getView().getMobile();
                //真实姓名
                String realityName = getView().getRealityName();
                // The page type picks the request. Type 10 goes through toQuery, 13 and 14 send
                // apply requests built from intent extras, 12 creates the report again, and any
                // other value requests the authorization user info.
                switch (getView().getType()) {
                    /**
                     * 常见的查询
                     */
                    case 10:
                        // A report id of 0 sends no request at all for type 10.
                        if (getView().getmReportId() != 0) {
                            //上传用户信息
                            toQuery(idNumber, mobile, realityName, getView().getmReportId(), getView().getmReportType());
                        }
                        break;
                    case 13:
                        /**
                         * Ka卡申请流程
                         * 第一步：信息申请
                         */
                        String bankId = getView().getIntent().getStringExtra("bankId");
                        String bankName = getView().getIntent().getStringExtra("bankName");
                        RequestUtil.user91KaApply(bankId, bankName, idNumber, mobile, realityName, this);
                        break;
                    case 14:
                        /**
                         * 根据服务点获得第三方授权链接流程
                         * 第一步：将信息提交到服务器
                         */
                        String id = getView().getIntent().getStringExtra("id");
                        RequestUtil.userKaApply(id, idNumber, mobile, realityName, this);
                        break;
                    case 12:
                        //再查询一次
                        InternetCallBack internetCallBack = new InternetCallBack(getView(), 13,
                                getView().getmReportType(), getView().getmSourceType(), getView().isFree(), idNumber, mobile, realityName);
                        // This re-creates the report for the current report id, so its result goes
                        // to the InternetCallBack built just above and not to this presenter's
                        // onCallBack.
                        CreditInternetUtil.createReport(getView().getmReportId() + "", false, getView().getmReportType(), idNumber, mobile, realityName, false, 1, internetCallBack, null);
                        break;
                    // This fallback makes the same call as toQuery but tags its InternetCallBack
                    // with 11 instead of 10. It also runs when the report id is 0.
                    default:
                        /**
                         * 获取用户信息
                         */
                        CreditInternetUtil.authorizationUserInfo(StringUtils.formatString(getView().getmReportId()),
                                getView().getRealityName(), getView().getMobile(), getView().getIdNumber(), new InternetCallBack(getView(),
                                        11,
                                        getView().getmReportType(), getView().getmReportId(),
                                        0, getView().getRealityName(), getView().getMobile(), getView().getIdNumber()), (CreditQueryActivity) getView().getActivity());
                        break;
                }
                break;
            // Each of the three close icons clears only its own field.
            case R.id.iv_name_close:
                getView().deleteName();
                break;
            case R.id.iv_phone_close:
                getView().deletePhone();
                break;
            case R.id.iv_card_close:
                getView().deleteCard();
                break;
            // The agreement link opens ProblemAnswerActivity with an "id" of 14, the same bundle
            // the emergency-contact and real-name pages send.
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
     * type=10时的查询
     *
     * @param idNumber    身份证
     * @param mobile      手机号
     * @param realityName 真实姓名
     * @param reportId    服务点ID
     * @param reportType  查询类型
     */
    private void toQuery(String idNumber, String mobile, String realityName, int reportId, int reportType) {
        /**
         * 获取用户信息
         */
        CreditInternetUtil.authorizationUserInfo(StringUtils.formatString(getView().getmReportId()),
                getView().getRealityName(), getView().getMobile(), getView().getIdNumber(),
                new InternetCallBack(getView(), 10,
                        getView().getmReportType(), getView().getmReportId(),
                        0, getView().getRealityName(), getView().getMobile(), getView().getIdNumber()),
                (CreditQueryActivity) getView().getActivity());
    }

    @Override
    public void onCallBack(Object object) {
        if (getView() == null) {
            return;
        }
        // Only BaseResponse results lead to navigation; any other object is ignored.
        if (object instanceof BaseResponse) {
            BaseResponse response = (BaseResponse) object;

            if (getView() != null) {
                // The "id" extra is parsed as an integer. For "0" the web page opens the URL in
                // the response data, and for any other value, such as "5", it opens the "url"
                // extra. Either way the form then finishes, so pressing back skips it.
                int type = Integer.valueOf(getView().getIntent().getStringExtra("id"));
                switch (type) {
                    default:
                        if (type == 0) {
                            IntentUtil.startWebActivity(getView(), WebViewActivity.TYPE_URL, StringUtils.formatString(response.getData()));
                            getView().finish();
                        } else {
                            IntentUtil.startWebActivity(getView(), WebViewActivity.TYPE_URL, getView().getIntent().getStringExtra("url"));
                            getView().finish();
                        }
                        break;
                }
            }

        }
    }

    /**
     * An event is logged only when ret is 0. Types 2, 3, 4 and 7 map to their own submit events,
     * and any other type passes null to userBehaviorStatistics.
     */
    private void buryPoint(int type, int ret) {
        if (ret == 0) {
            BuryPointType buryPointTypes = null;
            switch (type) {
                case 2:
                    buryPointTypes = BuryPointType.DQJC_EXP_SUBMIT_THREE_BUTTON_IN;
                    break;
                case 3:
                    buryPointTypes = BuryPointType.XYPG_EXP_SUBMIT_THREE_BUTTON_IN;
                    break;
                //手机版报告
                case 4:
                    buryPointTypes = BuryPointType.PHONE_EXP_SUBMIT_THREE_BUTTON_IN;
                    break;
                //多头借贷
                case 7:
                    buryPointTypes = BuryPointType.DTJD_EXP_SUBMIT_THREE_IN;
                    break;
            }
            CountlyUtils.userBehaviorStatistics(buryPointTypes);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (getView() == null) {
            return;
        }
        // Each field's clear icon is VISIBLE only while that field has focus and GONE once focus
        // leaves; focus changes on other views are ignored.
        switch (v.getId()) {
            case R.id.et_phone_num:
                getView().setPhoneCloseView(hasFocus ? View.VISIBLE : View.GONE);
                break;
            case R.id.et_identity_card:
                getView().setCardCloseView(hasFocus ? View.VISIBLE : View.GONE);
                break;
            case R.id.et_name:
                getView().setNameCloseView(hasFocus ? View.VISIBLE : View.GONE);
                break;
        }
    }
}
