/*
 * Stand-in for the Alipay SDK's pay task (com.alipay.sdk.app): a billing service, whose cashier cannot be
 * reached here.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands a signed order to the Alipay cashier. There is no cashier here: this billing stand-in never takes
 * money, and every order comes back unpaid, as if the user had cancelled it.
 */
public class PayTask {

    /** resultStatus of an order the user cancelled. */
    public static final String STATUS_CANCELLED = "6001";

    /**
     * @param activity the activity the cashier would be shown over
     */
    public PayTask(Activity activity) {
    }

    /**
     * Pays {@code orderInfo}. Like the real task it is meant for a worker thread.
     *
     * @param orderInfo   the signed order string from the backend
     * @param showLoading whether the cashier shows a loading view (no view here)
     * @return the keys "resultStatus" ("6001", cancelled), "memo" ("用户取消") and "result" (empty)
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", STATUS_CANCELLED);
        result.put("memo", "用户取消");
        result.put("result", "");
        return result;
    }
}
