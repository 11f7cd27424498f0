/*
 * Routes the result of each credit-report network request to the next screen, request or dialog,
 * choosing the branch by the integer type given at construction. The constructors only record the
 * activity, the type and whichever report fields (report type, query types, report id, amounts,
 * identity fields, optional button) that branch will later read. Many branches start a further
 * request whose callback is a new InternetCallBack with another type, so one user action can walk
 * several branches, for example type 0 to type 15 to the pay screen. Navigation mostly ends in
 * toCreditQuery or toYYS, which start a screen and finish the current activity.
 */
package com.alvatix.yinuo.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.widget.Button;

import com.google.gson.internal.LinkedTreeMap;
import com.velbetia.fire.R;
import com.alvatix.library.dialog.DialogUtils;
import com.alvatix.yinuo.aredit.ChoosePayActivity;
import com.alvatix.yinuo.credit.activity.AuthorizationActivity;
import com.alvatix.yinuo.credit.activity.CreditQueryActivity;
import com.alvatix.yinuo.credit.activity.NameAuthenticationActivity;
import com.alvatix.yinuo.misc.bean.MessageEvent;
import com.alvatix.yinuo.misc.utils.DrawableUtil;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.model.ReportModel;
import com.alvatix.yinuo.model.credit.CreateReportResponse;
import com.alvatix.yinuo.model.credit.UserPackInfoModel;
import com.alvatix.yinuo.model.main.UserInfoModel;
import com.alvatix.yinuo.usercenter.activity.WebViewActivity;
import com.misc.internet.BaseResponse;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络回调监听
 */
public class InternetCallBack implements CreditCallBack {

    /**
     * Activity used to start screens, show dialogs and read colors. toCreditQuery, toYYS and one
     * path of branch 12 finish it. Branches 8, 9 and 11 cast it to CreditQueryActivity, so those
     * types must be built with that activity or the cast throws.
     */
    private Activity mContext;
    /**
     * Selects the branch in onCallBack. Values 0 to 15 are handled; any other value does nothing.
     */
    private int type;
    /**
     * Set by the seven-argument constructor and replaced in branch 8 from the create-report
     * response. Branch 10 hands it to toYYS.
     */
    private String transId;//认证id
    private int reportType;
    /**
     * Set by some constructors and overwritten in branch 8 when the response carries data. Branch
     * 10 passes it to toYYS.
     */
    private int reportId;
    private int queryTypes;
    /**
     * Amount sent as text to the payment call in branch 4 and forwarded to the type 6 callback
     * built there.
     */
    private double mCurrentMoney;
    private String mobile;
    private int orderId;
    private String realityName;
    private String idNumber;
    /**
     * Only the constructor with a boolean parameter sets it. Branch 0 uses it to create the report
     * at once instead of checking the package. Branch 13 uses it to go to the credit record
     * screen.
     */
    private boolean isFree;
    /**
     * Only the constructor taking a double and a Button sets it. Branches 0 and 15 put it in the
     * Bundle for the next screen, so a callback built any other way sends 0.0.
     */
    private double money;
    /**
     * Optional button that most branches make clickable again at their start, so the user can
     * retry after the request. Null is allowed and skipped. Branches 14 and 15 never touch it.
     */
    private Button mButton;

    public InternetCallBack(Activity mContext, int type) {
        // Report type and query types both default to 0.
        this(mContext, type, 0,0);
    }

    public InternetCallBack(Activity mContext, int type, int reportType) {
        // Reaches the full constructor with a null mobile.
        this(mContext, type, reportType, null);
    }

    public InternetCallBack(Activity mContext, int type, int reportType, String mobile) {
        // The seven-argument constructor has no mobile parameter, so mobile is assigned after it
        // returns. Money and order id stay 0.
        this(mContext, type, reportType, 0, 0.0, 0);
        this.mobile = mobile;
    }

    /**
     * Builds the type 8 and type 10 callbacks. The common fields are set through the chain first,
     * then report id, transaction id and mobile, which branch 10 later hands to toYYS.
     */
    public InternetCallBack(Activity mContext, int type, int reportId, String transId, int reportType, int queryTypes, String mobile) {
        this(mContext, type, reportType, queryTypes);
        this.reportId = reportId;
        this.transId = transId;
        this.mobile = mobile;
    }

    public InternetCallBack(Activity mContext, int type, int reportType, int queryTypes) {
        // Continues with a null button.
        this(mContext, type, reportType, queryTypes, null);

    }

    public InternetCallBack(Activity mContext, int type, int reportType, int queryTypes, Button button) {
        // The inner chain sets mButton to null, so the button is assigned only after it returns.
        this(mContext, type, reportType, queryTypes, 0.0);
        this.mButton = button;
    }

    public InternetCallBack(Activity mContext, int type, int reportType, int queryTypes, double
            currentMoney) {

        // Order id defaults to 0.
        this(mContext, type, reportType, queryTypes, currentMoney, 0);
    }

    public InternetCallBack(Activity mContext, int type, int reportType, int queryTypes, double
            currentMoney, int orderId) {

        // The button defaults to null.
        this(mContext, type, reportType, queryTypes, currentMoney, orderId, null);

    }

    /**
     * End of the delegation chain that most constructors reach. It leaves money, report id,
     * transaction id, identity fields and isFree at their defaults.
     */
    public InternetCallBack(Activity mContext, int type, int reportType, int queryTypes, double
            currentMoney, int orderId, Button button) {

        this.mContext = mContext;
        this.type = type;
        this.reportType = reportType;
        this.queryTypes = queryTypes;
        this.mCurrentMoney = currentMoney;
        this.orderId = orderId;
        this.mButton = button;
    }

    /**
     * Stores identity fields without chaining, so the button stays null and money, report id and
     * isFree keep their defaults. Branch 11 uses it for the type 12 callback.
     */
    public InternetCallBack(Activity mContext, int type, int reportType, int queryTypes, String realityName, String
            mobile, String idNumber) {

        this.mContext = mContext;
        this.type = type;
        this.reportType = reportType;
        this.queryTypes = queryTypes;
        this.realityName = realityName;
        this.mobile = mobile;
        this.idNumber = idNumber;
    }

    /**
     * Like the identity constructor above, but also records a report id.
     */
    public InternetCallBack(Activity mContext, int type, int reportType, int reportId, int queryTypes, String
            realityName, String mobile, String idNumber) {

        this.mContext = mContext;
        this.type = type;
        this.reportType = reportType;
        this.reportId = reportId;
        this.queryTypes = queryTypes;
        this.realityName = realityName;
        this.mobile = mobile;
        this.idNumber = idNumber;
    }

    /**
     * The only constructor that sets isFree.
     */
    public InternetCallBack(Activity mContext, int type, int reportType, int queryTypes, boolean isFree, String
            realityName, String mobile, String idNumber) {

        this.mContext = mContext;
        this.type = type;
        this.reportType = reportType;
        this.queryTypes = queryTypes;
        this.realityName = realityName;
        this.mobile = mobile;
        this.idNumber = idNumber;
        this.isFree = isFree;
    }

    /**
     * The only constructor that sets money. Branch 0 uses it for the type 15 callback, so the
     * price reaches the pay screen.
     */
    public InternetCallBack(Activity mContext, int type, int reportType, double money, Button mButton) {

        this.mContext = mContext;
        this.type = type;
        this.reportType = reportType;
        this.money = money;
        this.mButton = mButton;
    }

    /**
     * Lets a caller set the order id after construction.
     */
    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    /**
     * Called when a request finishes. Each branch casts data to the type it expects
     * (UserInfoModel, BaseResponse, LinkedTreeMap or CreateReportResponse). Passing another type
     * raises ClassCastException.
     */
    @Override
    public void onCallBack(Object data) {

        switch (type) {
            // Branch 0 receives user info and treats a non-empty real name as authenticated. An
            // unauthenticated user goes to name authentication with type 11 and the report
            // parameters, which leads back here as branch 11.
            case 0:
                if (mButton != null) mButton.setClickable(true);
                // Null data counts as not authenticated rather than failing.
                boolean isAuth = (data != null && !StringUtils.isEmpty(((UserInfoModel) data).getRealityName()));

                if (!isAuth) {

                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 11);
                    bundle.putInt("reportType", reportType);
                    bundle.putInt("queryTypes", queryTypes);
                    bundle.putDouble("money", money);
                    IntentUtil.startActivity(mContext, NameAuthenticationActivity.class, bundle);
                } else {
                    // 是否是免费查询
                    if (isFree) {
                        // Free path: the report is created at once. On success the query screen
                        // opens with the new report id and type 10; on failure the server message
                        // is shown.
                        CreditInternetUtil.createReport(null, true, StringUtils.formatInteger(reportType), null, null, null, false, 1, new CreditCallBack() {
                            @Override
                            public void onCallBack(Object data) {
                                BaseResponse response = (BaseResponse) data;

                                if (response.isSuccess()) {
                                    toCreditQuery(((CreateReportResponse) response.getData()).getReportId(), 10, StringUtils.formatInteger(reportType), StringUtils.formatInteger(queryTypes));
                                } else {
                                    ToastUtil.showToast(response.getErrMsg());
                                }

                            }
                        }, null);
                    } else {
                        // Paid path: fetches the user's package info. The type 15 callback then
                        // chooses between spending a package use and the pay screen, and it
                        // carries money because it uses the money constructor.
                        CreditInternetUtil.getMoneySetMeal(reportType, new InternetCallBack(mContext, 15, reportType, money, null));
                    }
                }

                break;
            // Branch 1 handles the free-trial check. Success asks whether this report may be free
            // (branch 2). Failure carries an unfinished order, whose id is read from
            // unFinishOrderId.
            case 1:
                 /*----try for free-----*/
                if (mButton != null) mButton.setClickable(true);
                if (data != null) {
                    BaseResponse<LinkedTreeMap<String, Object>> response = (BaseResponse<LinkedTreeMap<String, Object>>) data;
                    if (response.isSuccess()) {
                        CreditInternetUtil.getReportFree(reportType, queryTypes, new InternetCallBack(mContext, 2, reportType, queryTypes));
                    } else {

                        LinkedTreeMap<String, Object> rspData = response.getData();
                        // Map values are untyped Objects, so formatInteger converts the id to an
                        // int before it is used in dialogs and navigation.
                        int reportId = StringUtils.formatInteger(rspData.get("unFinishOrderId"));
                        LinkedTreeMap<String, Object> reportData = (LinkedTreeMap<String, Object>) rspData.get("reportData");
                        if (reportData != null) {
                            int reportStatus = StringUtils.formatInteger(reportData.get("status"));
                            // Any status other than 3 shows the unfinished-order dialog. Because
                            // of the break below, status 3 does nothing further, and whenever
                            // reportData is present the query screen is not opened directly.
                            if (3 != reportStatus) {
                                DialogUtils.showCommonDialog(mContext, "温馨提示",
                                        "您存在未完成订单",
                                        null,
                                        "不再提示", "完成订单",
                                        mContext.getResources().getColor(R.color.white),
                                        mContext.getResources().getColor(R.color.white),
                                        DrawableUtil.getShapeDrawable(0, mContext.getResources().getColor(R.color.color_ccc)),
                                        DrawableUtil.getShapeDrawable(0, mContext.getResources().getColor(R.color.color_theme)),
                                        new DialogUtils.OnCancelButtonClickListener() {
                                            @Override
                                            public void onCancelButtonClick(final Dialog dialog) {
                                                // The dismiss button records an analytics event with
                                                // the report type and asks the server to ignore this
                                                // unfinished order.
                                                CountlyUtils.userBehaviorStatistics(BuryPointType
                                                        .REPORT_ORDER_DIALOG_NOT_COMPLETED_NOT_REMIND_IM, reportType + "");
                                                // 不再提示的回调
                                                CreditInternetUtil.userPackIgnore(reportId);
                                            }
                                        },
                                        new DialogUtils.OnConformButtonClickListener() {
                                            @Override
                                            public void onConformButtonClick(Dialog dialog) {
                                                CountlyUtils.userBehaviorStatistics(BuryPointType
                                                        .REPORT_ORDER_DIALOG_NOT_COMPLETED_FINISH_IN, reportType + "");
                                                // 完成订单
                                                if (0 == StringUtils.formatInteger(reportData.get("verifyStatus"))) {
                                                    // 前往查询页
                                                    toCreditQuery(reportId, 10, reportType, queryTypes);
                                                } else {
                                                    toYYS(StringUtils.formatString(reportData.get("transId")),
                                                            reportId,
                                                            StringUtils.formatString(reportData.get("searchUserMobile")),
                                                            reportType,
                                                            queryTypes);
                                                }
                                            }
                                        });
                            }
                            break;
                        }

                        // Reached only when the response has no reportData. It goes straight to
                        // the query screen for the unfinished order.
                        toCreditQuery(reportId, 10, reportType, queryTypes);
                    }
                }
                break;
            // Branch 2 reads the isFree flag from the free-report reply. A free report opens the
            // query screen with type 11 and no report id; otherwise the package is checked as in
            // branch 0.
            case 2:
                if (mButton != null) mButton.setClickable(true);
                // Requires non-null data, since map.get is called without a check.
                LinkedTreeMap<String, Object> map = (LinkedTreeMap<String, Object>) data;
                boolean freeReport = StringUtils.formatBoolean(map.get("isFree"));
                if (freeReport) {
                    toCreditQuery(0, 11, reportType, queryTypes);
                } else {
                    // This type 15 callback is built without the money constructor, so any pay
                    // screen it opens receives 0.0.
                    CreditInternetUtil.getMoneySetMeal(reportType, new InternetCallBack(mContext, 15, reportType, queryTypes));
                }
                break;
            // Branch 3 reads the price from the response data. For example, data "19.9" becomes
            // 19.9 and opens the pay screen with the report parameters. A non-numeric value makes
            // Double.valueOf throw NumberFormatException.
            case 3:
                // 获取套餐，选择支付
                if (mButton != null) mButton.setClickable(true);
                BaseResponse response = (BaseResponse) data;
                if (response != null) {
                    if (response.isSuccess()) {
                        double money = Double.valueOf(StringUtils.formatString(response.getData()));
                        Bundle b = new Bundle();
                        b.putDouble("money", money);
                        b.putInt("reportType", reportType);
                        b.putInt("queryTypes", queryTypes);
                        IntentUtil.startActivity(mContext, ChoosePayActivity.class, b);
                    } else {
                        ToastUtil.showToast(StringUtils.formatString(response.getErrMsg()));
                    }
                }
                break;
            // Branch 4 receives the payment order. A non-empty aliStr starts payment with
            // mCurrentMoney as text, and the type 6 callback is seeded with the orderId returned
            // in the same map. An empty aliStr or null map does nothing.
            case 4:
                // 支付宝支付
                if (mButton != null) mButton.setClickable(true);
                LinkedTreeMap<String, Object> map1 = (LinkedTreeMap<String, Object>) data;
                if (map1 != null) {
                    if(!StringUtils.isEmpty(map1.get("aliStr"))){
                        PayUtil.getInstance().zhifubaoPay(StringUtils.formatString(map1.get("aliStr")),
                                "" + mCurrentMoney, mContext, new InternetCallBack(mContext, 6, reportType,
                                queryTypes, mCurrentMoney, StringUtils.formatInteger(map1.get("orderId"))));
                    }

                }
                break;
            // Branches 5 and 6 behave the same after payment. Each finishes the current activity,
            // posts a finishPay event on EventBus so other subscribers can react, then opens the
            // query screen with no report id.
            case 5:
                if (mButton != null) mButton.setClickable(true);
                // The isFinishing check skips both the finish and the event if the activity is
                // already closing. The query screen is opened either way.
                if (mContext != null && !mContext.isFinishing()) {
                    mContext.finish();
                    EventBus.getDefault().post(new MessageEvent("finishPay", null));
                }
                // 前往查询页
                toCreditQuery(0, 10, reportType, queryTypes);
                break;
            case 6:
                /*-----支付-----*/
                if (mButton != null) mButton.setClickable(true);
                if (mContext != null && !mContext.isFinishing()) {
                    mContext.finish();
                    EventBus.getDefault().post(new MessageEvent("finishPay", null));
                }
                // 前往查询页
                toCreditQuery(0, 10, reportType, queryTypes);
                break;
            // Branch 7 handles a created report. Success opens the query screen with the new
            // report id; failure shows the server message; null data does nothing.
            case 7:
                if (mButton != null) mButton.setClickable(true);
                if (data != null) {
                    BaseResponse<CreateReportResponse> response1 = (BaseResponse<CreateReportResponse>) data;
                    if (response1.isSuccess()) {
                        // 创建报告后的回调
                        toCreditQuery(response1.getData().getReportId(), 10, reportType, queryTypes);
                    } else {
                        ToastUtil.showToast(response1.getErrMsg());
                    }
                }
                break;
            // Branch 8 runs after a report is created. It keeps the returned report id and
            // transaction id in this callback's fields, then starts verification, passing them on
            // to a type 10 callback.
            case 8:
                if (mButton != null) mButton.setClickable(true);
                if (data != null) {
                    BaseResponse<CreateReportResponse> baseResponse = (BaseResponse<CreateReportResponse>) data;
                    if (baseResponse.isSuccess()) {
                        if (baseResponse.getData() != null) {
                            this.reportId = baseResponse.getData().getReportId();
                            this.transId = baseResponse.getData().getTransId();
                        }
                        // The report id here is the field just updated, so the verify request and
                        // the type 10 callback use the same id. If the response had no data, the
                        // values from construction are used.
                        CreditInternetUtil.authorizationVerifyReportId(reportId, new InternetCallBack(mContext, 10,
                                this.reportId, transId, reportType, queryTypes, mobile), (CreditQueryActivity) mContext);
                    } else {
                        ToastUtil.showToast(baseResponse.getErrMsg());
                    }
                } else {
                    // Null data shows a toast saying three-factor verification failed.
                    ToastUtil.showToast("三要素验证失败");
                }
                break;
            // Branch 9 receives a CreateReportResponse directly and starts verification for its
            // report id. Null data does nothing.
            case 9:
                if (mButton != null) mButton.setClickable(true);
                CreateReportResponse createReportResponse = (CreateReportResponse) data;
                if (createReportResponse != null) {
                    CreditInternetUtil.authorizationVerifyReportId(createReportResponse.getReportId(), new
                            InternetCallBack(mContext, 10, this.reportId, transId, reportType, queryTypes, mobile),
                            (CreditQueryActivity) mContext);
                }
                break;
            // After verification, report types 3 and 4 continue to authorization through toYYS,
            // passing 14 as the report type. Any other report type opens the user's credit record.
            // A failure shows the server message, or a fixed message when there is no response.
            case 10:
                // 执行验证后
                if (mButton != null) mButton.setClickable(true);
                BaseResponse response2 = (BaseResponse) data;
                if (response2 != null && response2.isSuccess()) {
                    if (reportType == 3 || reportType == 4) {
                        toYYS(transId, reportId, mobile, 14, queryTypes);
                    } else {
                        IntentUtil.startUserCreditRecord(mContext);
                    }
                } else if (response2 != null) {
                    ToastUtil.showToast(response2.getErrMsg());
                } else {
                    ToastUtil.showToast("三要素验证失败");
                }
                break;
            // Branch 11 follows name authentication. On success it creates the report with the
            // stored identity fields and picks the next callback by isNext.
            case 11:
                // 认证后的回调
                if (mButton != null) mButton.setClickable(true);
                BaseResponse baseResponse = (BaseResponse) data;
                if (baseResponse != null) {
                    if (baseResponse.isSuccess()) {
                        InternetCallBack internetCallBack2;
                        // True only when queryTypes is 0 and reportType is 1, 2, 3, 4 or 7. For
                        // example, reportType 3 with queryTypes 0 leads to branch 8 (verify, then
                        // authorize), while reportType 5 leads to branch 12.
                        boolean isNext = (reportType == 1 && queryTypes == 0) || (reportType == 2 && queryTypes == 0) || (reportType == 3 && queryTypes == 0) || (reportType == 4 && queryTypes == 0) || (reportType == 7 && queryTypes == 0);
                        if (isNext) {
                            internetCallBack2 = new InternetCallBack(mContext, 8, 0, null, reportType, queryTypes, mobile);
                        } else {
                            internetCallBack2 = new InternetCallBack(mContext, 12, reportType, queryTypes, idNumber, mobile, realityName);
                        }
                        CreditInternetUtil.createReport(null, false, reportType, idNumber, mobile, realityName, false, 1, internetCallBack2, (CreditQueryActivity) mContext);
                    } else {
                        ToastUtil.showToast(baseResponse.getErrMsg());
                    }
                } else {
                    ToastUtil.showToast("请求失败");
                }
                break;
            // Branch 12 handles the report-creation reply.
            case 12:
                // 公积金、社保报告走网页授权，其他报告前往授权页
                if (mButton != null) mButton.setClickable(true);
                BaseResponse baseResponse2 = (BaseResponse) data;

                if (baseResponse2 != null && baseResponse2.isSuccess()) {

                    if (reportType == ReportModel.REPORT_GJJ.getReportType() || reportType == ReportModel.REPORT_SB.getReportType()) {
                        if (baseResponse2 != null) {
                            if (baseResponse2.getData() != null) {
                                // The report id is saved to preferences under reportId before the
                                // web view opens, so a later screen can read it back. This path
                                // does not finish the current activity, unlike the authorization
                                // path below.
                                PrefUtils.putString("reportId", String.valueOf(((CreateReportResponse) baseResponse2.getData()).getReportId()));
                                IntentUtil.startWebActivity(mContext, WebViewActivity.TYPE_URL, StringUtils.formatString(((CreateReportResponse) baseResponse2.getData()).getRedirectUrl()));
                            }
                        }
                    } else {
                        Bundle b = new Bundle();
                        b.putString("reportId", String.valueOf(((CreateReportResponse) baseResponse2.getData())
                                .getReportId()));
                        b.putString("phone", mobile);
                        b.putInt("reportType", reportType);
                        IntentUtil.startActivity(mContext, AuthorizationActivity.class, b);
                        mContext.finish();
                    }
                } else if (baseResponse2 != null) {
                    ToastUtil.showToast(baseResponse2.getErrMsg());
                }


                break;
            // Branch 13 handles a created report. Non-free reports go to the web view or the
            // authorization screen as in branch 12, but neither path finishes the current activity
            // here.
            case 13:
                /*--------创建报告-----*/
                if (mButton != null) mButton.setClickable(true);
                if (data != null) {
                    BaseResponse<CreateReportResponse> mBaseResponse = (BaseResponse<CreateReportResponse>) data;

                    if (mBaseResponse.isSuccess()) {
                        if (isFree) {
                            // 免费时前往信用记录页
                            IntentUtil.startUserCreditRecord(mContext);
                        } else {
                            Bundle b = new Bundle();
                            b.putString("reportId", String.valueOf(mBaseResponse.getData().getReportId()));
                            b.putInt("reportType", reportType);

                            // 公积金、社保报告走网页授权，其他报告前往授权页
                            if (reportType == ReportModel.REPORT_GJJ.getReportType() || reportType == ReportModel.REPORT_SB.getReportType()) {
                                PrefUtils.putString("reportId", String.valueOf(mBaseResponse.getData().getReportId()));
                                IntentUtil.startWebActivity(mContext, WebViewActivity.TYPE_URL, StringUtils.formatString(mBaseResponse
                                        .getData().getRedirectUrl()));
                            } else {
                                IntentUtil.startActivity(mContext, AuthorizationActivity.class, b);
                            }
                        }
                    } else {
                        ToastUtil.showToast(mBaseResponse.getErrMsg());
                    }
                }
                break;
            // Branch 14 acts only on a failed response, whose data carries the unfinished order
            // id. It adds the identity to that order and continues with a type 8 callback seeded
            // with the same id. Success or null data does nothing.
            case 14:
                // 判断是否需要完成纳入报告
                if (data != null) {
                    BaseResponse<LinkedTreeMap<String, Object>> baseResponse3 = (BaseResponse<LinkedTreeMap<String, Object>>) data;
                    if (!baseResponse3.isSuccess()) {
                        int orderId = StringUtils.formatInteger(baseResponse3.getData().get("unFinishOrderId"));
                        CreditInternetUtil.authorizationPutInReport(idNumber, mobile, realityName, orderId, new
                                InternetCallBack(mContext, 8, orderId, null, reportType, queryTypes, mobile));
                    }
                }
                break;
            // Branch 15 computes the remaining package uses as bought minus used. For example, 5
            // bought and 2 used leaves 3, which shows a dialog offering to spend one. A count of 0
            // or less, missing data or a failed response all open the pay screen with money. Null
            // data does nothing.
            case 15:
                if (data != null) {
                    BaseResponse<UserPackInfoModel> userPackInfoModel = (BaseResponse<UserPackInfoModel>) data;
                    if (userPackInfoModel.isSuccess()) {

                        if (userPackInfoModel.getData() != null) {

                            int packCount = StringUtils.formatInteger(userPackInfoModel.getData().getBuyPackCount());
                            int useCount = StringUtils.formatInteger(userPackInfoModel.getData().getUseCount());
                            int residueCount = packCount - useCount;
                            if (residueCount <= 0) {
                                Bundle b = new Bundle();
                                b.putDouble("money", money);
                                b.putInt("reportType", reportType);
                                b.putInt("queryTypes", queryTypes);
                                IntentUtil.startActivity(mContext, ChoosePayActivity.class, b);
                            } else {

                                final String search = "" + useCount;
                                final String residue = "" + residueCount;

                                String value = "套餐详情：已使用" + search + "次，剩余" + residue + "次";
                                // Colors the used and remaining counts inside the detail text so
                                // they stand out.
                                SpannableString spannable = StringUtils.matcherSearchText(mContext,
                                        R.color.color_amount_ascension_rz_text,
                                        value, search,
                                        residue);

                                DialogUtils.showCommonDialog(mContext,
                                        "温馨提示",
                                        "您将使用查询套餐支付本次报告",
                                        spannable,
                                        "取消", "立即查询",
                                        mContext.getResources().getColor(R.color.color_theme),
                                        mContext.getResources().getColor(R.color.white),
                                        DrawableUtil.getShapeDrawable(0, mContext.getResources().getColor(R.color.white)),
                                        DrawableUtil.getShapeDrawable(0, mContext.getResources().getColor(R.color.color_theme)),
                                        new DialogUtils.OnCancelButtonClickListener() {
                                            @Override
                                            public void onCancelButtonClick(final Dialog dialog) {
                                                CountlyUtils.userBehaviorStatistics(BuryPointType
                                                        .TCZF_DIALOG_CLOSE_IN, "",
                                                        reportType + "", null);
                                                // Closing records an analytics event with the report
                                                // type, then cancels the dialog without creating a
                                                // report.
                                                dialog.cancel();
                                            }
                                        },
                                        new DialogUtils.OnConformButtonClickListener() {
                                            @Override
                                            public void onConformButtonClick(Dialog dialog) {

                                                CountlyUtils.userBehaviorStatistics(BuryPointType
                                                        .TCZF_DIALOG_LJCX_IN, "",
                                                        reportType + "", null);
                                                /*----创建报告----*/
                                                CreditInternetUtil.createReport(null, true, StringUtils
                                                                .formatInteger(reportType), null, null, null, false, 1, new
                                                                CreditCallBack() {
                                                                    @Override
                                                                    public void onCallBack(Object data) {
                                                                        BaseResponse response = (BaseResponse) data;

                                                                        if (response.isSuccess()) {
                                                                            toCreditQuery(((CreateReportResponse) response
                                                                                            .getData()).getReportId(), 10,
                                                                                    StringUtils.formatInteger(reportType),
                                                                                    StringUtils.formatInteger(queryTypes));
                                                                        } else {
                                                                            ToastUtil.showToast(response.getErrMsg());
                                                                        }

                                                                    }
                                                                }, null);
                                            }
                                        });
                            }
                        } else {
                            Bundle b = new Bundle();
                            b.putDouble("money", money);
                            b.putInt("reportType", reportType);
                            b.putInt("queryTypes", queryTypes);
                            IntentUtil.startActivity(mContext, ChoosePayActivity.class, b);
                        }
                    } else {

                        Bundle b = new Bundle();
                        b.putDouble("money", money);
                        b.putInt("reportType", reportType);
                        b.putInt("queryTypes", queryTypes);
                        IntentUtil.startActivity(mContext, ChoosePayActivity.class, b);
                    }
                }
        }
    }

    /**
     * 前往运营商认证
     */
    private void toYYS(String transId, int reportId, String phone, int reportType, int queryTypes) {
        Bundle b = new Bundle();

        b.putString("reportId", StringUtils.formatString(reportId));
        b.putString("transId", transId);
        b.putString("phone", phone);

        b.putInt("state", 1);
        b.putInt("reportType", reportType);
        IntentUtil.startActivity(mContext, AuthorizationActivity.class, b);
        mContext.finish();
    }

    /**
     * 前往报告查询页
     */
    private void toCreditQuery(int reportId, int type, int reportType, int queryTypes) {
        Bundle b = new Bundle();
        b.putInt("type", type);
        if (reportId != 0) {
            b.putInt("reportId", reportId);
        }
        if (reportType != 0) {
            b.putInt("reportType", reportType);
        }
        if (queryTypes != 0) {
            b.putInt("queryTypes", queryTypes);
        }
        IntentUtil.startActivity(mContext, CreditQueryActivity.class, b);
        mContext.finish();
    }
}
