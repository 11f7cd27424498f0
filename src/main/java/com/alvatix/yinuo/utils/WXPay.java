package com.alvatix.yinuo.utils;

import android.widget.Button;

import com.alvatix.yinuo.misc.application.MyApplicationWrapper;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.google.gson.internal.LinkedTreeMap;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velbetia.fire.BuildConfig;

/**
 * WeChat payment. startPay hands the order to the WeChat app; WeChat later reports the outcome
 * to com.velbetia.fire.wxapi.WXPayEntryActivity, which calls getCallBack() on success and
 * payFail() otherwise. Only one payment is pending at a time.
 */
public class WXPay {

    private static WXPay mInstance;

    private CreditCallBack mCallBack;
    private Button mButton;
    private Object mMoney;

    public static WXPay getInstance() {
        if (mInstance == null) {
            synchronized (WXPay.class) {
                if (mInstance == null) {
                    mInstance = new WXPay();
                }
            }
        }
        return mInstance;
    }

    /**
     * Sends the order to WeChat. payData is the backend's "payData" object and holds WeChat's
     * fields "partnerid", "prepayid", "package", "noncestr", "timestamp" and "sign", plus the
     * amount under "money". When there is no order or WeChat cannot be opened (for example it is
     * not installed), the payment fails at once.
     *
     * @param callBack told when WeChat reports the order paid
     * @param button   the pay button, made clickable again when the payment fails
     */
    public void startPay(LinkedTreeMap<String, Object> payData, CreditCallBack callBack, Button button) {
        mCallBack = callBack;
        mButton = button;
        if (payData == null) {
            mMoney = null;
            payFail();
            ToastUtil.showToast("支付失败");
            return;
        }
        mMoney = payData.get("money");

        IWXAPI api = WXAPIFactory.createWXAPI(MyApplicationWrapper.getApplicationContext(), BuildConfig.WX_APPID);
        api.registerApp(BuildConfig.WX_APPID);
        PayReq req = new PayReq();
        req.appId = BuildConfig.WX_APPID;
        req.partnerId = StringUtils.formatString(payData.get("partnerid"));
        req.prepayId = StringUtils.formatString(payData.get("prepayid"));
        req.packageValue = StringUtils.formatString(payData.get("package"));
        req.nonceStr = StringUtils.formatString(payData.get("noncestr"));
        req.timeStamp = StringUtils.formatString(payData.get("timestamp"));
        req.sign = StringUtils.formatString(payData.get("sign"));
        if (!api.sendReq(req)) {
            payFail();
            ToastUtil.showToast("支付失败");
        }
    }

    /**
     * @return the callback of the pending payment, or null when none is pending
     */
    public CreditCallBack getCallBack() {
        return mCallBack;
    }

    /**
     * @return the amount of the pending payment as the backend sent it
     */
    public Object getMoney() {
        return mMoney;
    }

    /**
     * Ends the pending payment unpaid: the pay button can be tapped again and no success will be
     * reported for it.
     */
    public void payFail() {
        if (mButton != null) {
            mButton.setClickable(true);
        }
        mCallBack = null;
        mButton = null;
    }
}
