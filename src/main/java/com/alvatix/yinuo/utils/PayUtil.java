package com.alvatix.yinuo.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.google.gson.internal.LinkedTreeMap;

import java.util.Map;

/**
 * Alipay payment. The SDK call blocks until the user leaves the cashier, so it runs on a worker
 * thread and the result is handled on the main thread.
 */
public class PayUtil {

    /** resultStatus of a paid order. */
    private static final String STATUS_PAID = "9000";
    /** resultStatus while Alipay is still confirming the payment. */
    private static final String STATUS_PROCESSING = "8000";
    /** resultStatus when the user cancelled. */
    private static final String STATUS_CANCELLED = "6001";

    private static PayUtil mInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static PayUtil getInstance() {
        if (mInstance == null) {
            synchronized (PayUtil.class) {
                if (mInstance == null) {
                    mInstance = new PayUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * Opens the Alipay cashier for a signed order string from the backend. Only a paid order
     * reaches callBack, with a LinkedTreeMap holding "money" (the given amount) and "name"
     * ("支付宝"), the same shape as a WeChat payment result. Otherwise a toast tells the user the
     * payment was cancelled, is still being confirmed, or failed.
     *
     * @param orderInfo the order string (aliStr) from the backend
     * @param money     the amount as text, passed on in the result
     */
    public void zhifubaoPay(final String orderInfo, final String money, final Activity activity, final CreditCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(activity);
                final Map<String, String> result = payTask.payV2(orderInfo, true);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPayResult(result, money, callBack);
                    }
                });
            }
        }).start();
    }

    private void onPayResult(Map<String, String> result, String money, CreditCallBack callBack) {
        String status = result == null ? null : result.get("resultStatus");
        if (STATUS_PAID.equals(status)) {
            if (callBack != null) {
                LinkedTreeMap<String, Object> payResult = new LinkedTreeMap<>();
                payResult.put("money", money);
                payResult.put("name", "支付宝");
                callBack.onCallBack(payResult);
            }
        } else if (STATUS_CANCELLED.equals(status)) {
            ToastUtil.showToast("支付取消");
        } else if (STATUS_PROCESSING.equals(status)) {
            ToastUtil.showToast("支付结果确认中");
        } else {
            ToastUtil.showToast("支付失败");
        }
    }
}
