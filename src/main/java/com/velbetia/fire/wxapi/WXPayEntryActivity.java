/*
 * Receives WeChat Open SDK payment responses for the app ID in BuildConfig and reports them to the
 * WXPay singleton. Every incoming Intent is handed to IWXAPI.handleIntent, whether it arrives at
 * creation or later. handleIntent calls back onResp with the result, and onResp reports it and
 * then closes this activity.
 */
package com.velbetia.fire.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.internal.LinkedTreeMap;
import com.velbetia.fire.BuildConfig;
import com.velbetia.fire.R;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.utils.WXPay;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);

        api = WXAPIFactory.createWXAPI(this, BuildConfig.WX_APPID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored Intent keeps getIntent in step with the one being handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == 0) {//成功
            // Success is reported only when a callback is registered; it passes the amount held by
            // WXPay and the channel name "微信".
            if (WXPay.getInstance().getCallBack() != null) {
                LinkedTreeMap payResult = new LinkedTreeMap();
                payResult.put("money", WXPay.getInstance().getMoney());
                payResult.put("name", "微信");
                WXPay.getInstance().getCallBack().onCallBack(payResult);
            }
        } else if (resp.errCode == -1) {//错误
            WXPay.getInstance().payFail();
            ToastUtil.showToast("支付失败");
        } else if (resp.errCode == -2) {//取消
            WXPay.getInstance().payFail();
            ToastUtil.showToast("支付取消");
        }
        // Any error code other than 0, -1 or -2 neither reports nor fails, but every response
        // still ends the activity.
        finish();
    }
}
