package com.alvatix.yinuo.utils;

import android.app.Activity;

import com.alvatix.yinuo.MixManager;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.model.credit.CreateReportResponse;
import com.alvatix.yinuo.model.credit.ReportInfoModel;
import com.alvatix.yinuo.model.credit.UserPackInfoModel;
import com.alvatix.yinuo.model.main.UserInfoModel;
import com.google.gson.internal.LinkedTreeMap;
import com.misc.internet.BaseResponse;
import com.misc.internet.DataObserver;
import com.misc.internet.InternetUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Static helpers for the credit-report flow (query, report creation, verification and payment),
 * in the style of RequestUtil: each makes one ApiService call through InternetUtil.subscribe and
 * hands the result to a CreditCallBack, usually an InternetCallBack whose type picks the next
 * step. What each passes on (the whole BaseResponse or only its data) is stated per method.
 * A failed request (onError) reaches no callback unless the method says otherwise.
 */
public class CreditInternetUtil {

    /**
     * Fetches the logged-in user's details to see whether real-name verification is done. The
     * callBack receives the UserInfoModel (null when the server sends none); a user without a
     * real name has not verified. A refused request shows the server's message instead.
     */
    public static void verifyEnd(final CreditCallBack callBack) {
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getUserInfo(),
                new DataObserver<UserInfoModel>() {
                    @Override
                    public void onNext(UserInfoModel userInfoModel) {
                        if (callBack != null) {
                            callBack.onCallBack(userInfoModel);
                        }
                    }
                }, true);
    }

    /**
     * 获取用户套餐使用情况
     * <p>
     * The callBack receives the whole BaseResponse&lt;UserPackInfoModel&gt; (bought and used
     * counts of the package for this report type) and checks isSuccess itself.
     */
    public static void getMoneySetMeal(int reportType, final CreditCallBack callBack) {
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getUserPackInfo(String.valueOf(reportType)),
                new DataObserver<BaseResponse<UserPackInfoModel>>() {
                    @Override
                    public void onNext(BaseResponse<UserPackInfoModel> response) {
                        if (response != null && callBack != null) {
                            callBack.onCallBack(response);
                        }
                    }
                }, false);
    }

    /**
     * 是否可以免费查询
     * <p>
     * On success the callBack receives the data, a LinkedTreeMap whose "isFree" says whether the
     * current user may run this report for free. On failure the server message is shown.
     */
    public static void getReportFree(int reportType, int queryTypes, final CreditCallBack callBack) {
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getReportFree(getUid(), reportType, queryTypes),
                new DataObserver<BaseResponse<LinkedTreeMap<String, Object>>>() {
                    @Override
                    public void onNext(BaseResponse<LinkedTreeMap<String, Object>> response) {
                        if (response == null) {
                            return;
                        }
                        if (response.isSuccess() && response.getData() != null) {
                            if (callBack != null) {
                                callBack.onCallBack(response.getData());
                            }
                        } else {
                            ToastUtil.showToast(response.getErrMsg());
                        }
                    }
                }, false);
    }

    /**
     * 创建报告
     * <p>
     * POSTs fireeye/app/report with the JSON keys "reportId" (only when given), "usePack",
     * "reportType", "idNumber", "mobile", "realityName", "isOther", "sourceType" and "uid".
     * A successful reply (BaseResponse&lt;CreateReportResponse&gt; with the new report's id,
     * transId and redirectUrl) goes to callBack. A refused or failed one goes to the query form
     * when one is given (see {@link #notifyFailure}); otherwise a refused reply goes to callBack,
     * which shows its message.
     *
     * @param reportId    the report to create again, e.g. "再查询一次"; null or "" for a new one
     * @param usePack     true when the report is taken from the user's package or free quota
     *                    before the person's details are known; those follow later through
     *                    {@link #authorizationUserInfo}
     * @param idNumber    ID number of the person the report is about, null with usePack
     * @param isOther     true when the report is about someone other than the user
     * @param sourceType  where the query started, 1 for the report pages
     * @param queryActivity the form that submitted the details, or null
     */
    public static void createReport(String reportId, boolean usePack, int reportType, String idNumber, String mobile,
                                    String realityName, boolean isOther, int sourceType, final CreditCallBack callBack,
                                    final CreditCallBack queryActivity) {
        Map<String, Object> map = new HashMap<>();
        if (!StringUtils.isEmpty(reportId)) {
            map.put("reportId", reportId);
        }
        map.put("usePack", usePack);
        map.put("reportType", reportType);
        map.put("idNumber", idNumber);
        map.put("mobile", mobile);
        map.put("realityName", realityName);
        map.put("isOther", isOther);
        map.put("sourceType", sourceType);
        map.put("uid", getUid());
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).createReport(InternetUtil.getRequestBody(map)),
                passingOn(callBack, queryActivity), false);
    }

    /**
     * 上传三要素（姓名、手机号、身份证号）
     * <p>
     * POSTs fireeye/app/report/verify with "reportId", "realityName", "mobile", "idNumber" and
     * "uid". The whole BaseResponse goes to callBack on success; failures are handled as in
     * {@link #createReport}.
     */
    public static void authorizationUserInfo(String reportId, String realityName, String mobile, String idNumber,
                                             final CreditCallBack callBack, final CreditCallBack queryActivity) {
        Map<String, Object> map = new HashMap<>();
        map.put("reportId", reportId);
        map.put("realityName", realityName);
        map.put("mobile", mobile);
        map.put("idNumber", idNumber);
        map.put("uid", getUid());
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).authorizationUserInfo(InternetUtil.getRequestBody(map)),
                passingOn(callBack, queryActivity), false);
    }

    /**
     * 执行报告验证
     * <p>
     * Starts the checks of a created report. The whole BaseResponse goes to callBack on success;
     * failures are handled as in {@link #createReport}.
     */
    public static void authorizationVerifyReportId(int reportId, final CreditCallBack callBack,
                                                   final CreditCallBack queryActivity) {
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).authorizationVerifyReportId(reportId),
                passingOn(callBack, queryActivity), false);
    }

    /**
     * 将未完成订单纳入报告
     * <p>
     * PUTs fireeye/user/report/verify with "idNumber", "mobile", "realityName", "orderId" and
     * "uid". The callBack receives the whole BaseResponse&lt;CreateReportResponse&gt; and checks
     * isSuccess itself.
     */
    public static void authorizationPutInReport(String idNumber, String mobile, String realityName, int orderId,
                                                final CreditCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("idNumber", idNumber);
        map.put("mobile", mobile);
        map.put("realityName", realityName);
        map.put("orderId", orderId);
        map.put("uid", getUid());
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).authorizationPutInReport(InternetUtil.getRequestBody(map)),
                new DataObserver<BaseResponse<CreateReportResponse>>() {
                    @Override
                    public void onNext(BaseResponse<CreateReportResponse> response) {
                        if (response != null && callBack != null) {
                            callBack.onCallBack(response);
                        }
                    }
                }, false);
    }

    /**
     * 根据订单号获取报告id
     * <p>
     * The callBack receives the whole BaseResponse, whose data is the paid order's report id
     * (empty when the order has no report yet).
     */
    public static void getPayReporId(String orderId, final CreditCallBack callBack) {
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getPayReporId(orderId),
                new DataObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if (response != null && callBack != null) {
                            callBack.onCallBack(response);
                        }
                    }
                }, false);
    }

    /**
     * 获取报告信息
     * <p>
     * The callBack receives the ReportInfoModel of this report type (price, sample or report URL
     * in remark), possibly null. A refused request shows the server's message instead.
     */
    public static void getReportInfo(int reportType, final CreditCallBack callBack) {
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getReportInfo(reportType),
                new DataObserver<ReportInfoModel>() {
                    @Override
                    public void onNext(ReportInfoModel reportInfoModel) {
                        if (callBack != null) {
                            callBack.onCallBack(reportInfoModel);
                        }
                    }
                }, true);
    }

    /**
     * 未完成订单不再提示
     * <p>
     * Tells the server not to remind the user of this unfinished order again. Nothing is
     * reported back except a refusal's message.
     */
    public static void userPackIgnore(int reportId) {
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).userPackIgnore(String.valueOf(reportId)),
                new DataObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if (response != null && !response.isSuccess()) {
                            ToastUtil.showToast(response.getErrMsg());
                        }
                    }
                }, false);
    }

    /**
     * 报告支付下单
     * <p>
     * POSTs the order (map: "reportType" and, for a package, "packId") to
     * fireeye/app/report/{payWay}. On success the callBack receives the data, a LinkedTreeMap with
     * "payData" (what the payment SDK needs) and "orderId"; a refusal shows the server's message.
     * A CompleteDataCallBack then hears onComplete, also after a failed request, so the caller can
     * re-enable its pay button either way.
     *
     * @param payWay "alipay" or "wxPay"
     */
    public static void userReportPay(String payWay, Map<String, String> map, final CreditCallBack callBack) {
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).userReportPay(InternetUtil.getRequestBody(map), payWay),
                new DataObserver<LinkedTreeMap<String, Object>>() {
                    @Override
                    public void onNext(LinkedTreeMap<String, Object> data) {
                        if (data != null && callBack != null) {
                            callBack.onCallBack(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callBack instanceof CompleteDataCallBack) {
                            ((CompleteDataCallBack) callBack).onComplete();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (callBack instanceof CompleteDataCallBack) {
                            ((CompleteDataCallBack) callBack).onComplete();
                        }
                    }
                }, true);
    }

    /**
     * 钱包支付
     * <p>
     * Pays the order (map as in {@link #userReportPay}) from the user's wallet. Only a successful
     * payment reaches callBack, with the whole BaseResponse; a refusal shows the server's message.
     */
    public static void userReportPayWallet(Map<String, String> map, final CreditCallBack callBack) {
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).userReportPayWallet(InternetUtil.getRequestBody(map)),
                new DataObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if (response == null) {
                            return;
                        }
                        if (response.isSuccess()) {
                            if (callBack != null) {
                                callBack.onCallBack(response);
                            }
                        } else {
                            ToastUtil.showToast(response.getErrMsg());
                        }
                    }
                }, false);
    }

    /**
     * An observer that passes the reply on as {@link #passOn} does and tells the query form of a
     * request that failed outright.
     */
    private static DataObserver<BaseResponse> passingOn(final CreditCallBack callBack, final CreditCallBack queryActivity) {
        return new DataObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                passOn(response, callBack, queryActivity);
            }

            @Override
            public void onError(Throwable e) {
                notifyFailure(null, queryActivity);
            }
        };
    }

    /**
     * A successful reply goes to callBack. Otherwise the query form, when given, hears of it so
     * it can re-enable its submit button and show the message; without a form the refused reply
     * goes to callBack, which shows the message itself.
     */
    private static void passOn(BaseResponse response, CreditCallBack callBack, CreditCallBack queryActivity) {
        if (response == null) {
            return;
        }
        if (!response.isSuccess() && queryActivity != null) {
            notifyFailure(response, queryActivity);
            return;
        }
        if (callBack != null) {
            callBack.onCallBack(response);
        }
    }

    /**
     * Hands a refused reply, or null for a request that failed outright, to the query form, which
     * shows the reply's message or a generic retry message and re-enables its submit button.
     */
    private static void notifyFailure(BaseResponse response, CreditCallBack queryActivity) {
        if (queryActivity != null
                && !(queryActivity instanceof Activity && ((Activity) queryActivity).isFinishing())) {
            queryActivity.onCallBack(response);
        }
    }

    private static String getUid() {
        return MixManager.getInstance().getUserId() + "";
    }
}
