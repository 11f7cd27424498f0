/*
 * Presenter behind the user center screen: it loads the signed-in user's profile, approval,
 * credit, service phone, unread message count and red-point badges, pushes each result into the
 * attached fragment, and opens the screen's destinations on click. Profile, approval and credit
 * results are stored in the shared UserManager so other screens can read them. A pull to refresh
 * goes through onRefresh, which zeroes mCurrentReturn and reruns getData; the message-count
 * request and the red-point request each call checkRefresh once when they end, and the spinner
 * stops once the count reaches mMaxReturn. Every view call is guarded by getView(), so results
 * that arrive after the fragment detaches are dropped.
 */
package com.alvatix.yinuo.main.presenter;

import android.view.View;

import com.google.gson.internal.LinkedTreeMap;
import com.velbetia.fire.R;
import com.alvatix.loanproduct.acitivity.LoanRecordActivity;
import com.alvatix.yinuo.home.activity.AccountingManagementActivity;
import com.alvatix.yinuo.home.activity.LoanCalculatorActivity;
import com.alvatix.yinuo.main.fragments.UserCenterFragment;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.bean.MessageEvent;
import com.alvatix.yinuo.misc.utils.LogUtil;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.view.PullRefreshLayout;
import com.alvatix.yinuo.model.main.CreditInfoModel;
import com.alvatix.yinuo.model.main.UserApproveInfoModel;
import com.alvatix.yinuo.model.main.UserInfoModel;
import com.alvatix.yinuo.model.usercenter.AboutModel;
import com.alvatix.yinuo.usercenter.activity.UserAboutActivity;
import com.alvatix.yinuo.usercenter.activity.UserCreditScoreActivity;
import com.alvatix.yinuo.usercenter.activity.UserDetailActivity;
import com.alvatix.yinuo.usercenter.activity.UserHelpBackActivity;
import com.alvatix.yinuo.usercenter.activity.UserMessageActivity;
import com.alvatix.yinuo.usercenter.activity.UserSettingActivity;
import com.alvatix.yinuo.utils.ApiService;
import com.alvatix.yinuo.utils.BuryPointType;
import com.alvatix.yinuo.utils.CallBack;
import com.alvatix.yinuo.utils.CompleteDataCallBack;
import com.alvatix.yinuo.utils.CountlyUtils;
import com.alvatix.yinuo.utils.CreditCallBack;
import com.alvatix.yinuo.utils.IntentUtil;
import com.alvatix.yinuo.utils.RequestUtil;
import com.misc.internet.BaseResponse;
import com.misc.internet.DataObserver;
import com.misc.internet.InternetUtil;

import org.greenrobot.eventbus.EventBus;

public class UserCenterPresenter extends BasePresenter<UserCenterFragment> implements View.OnClickListener, CompleteDataCallBack, PullRefreshLayout.OnRefreshListener {

    /**
     * Number of completion signals a refresh waits for before the spinner stops. getData sets it
     * to 2 (the message count and the red points) when a token exists and to 0 when not.
     */
    private int mMaxReturn = 2;
    /**
     * Completion signals counted since the last onRefresh; only onRefresh resets it, and
     * checkRefresh only ever increments it.
     */
    private int mCurrentReturn = 0;

    @Override
    public void getData() {
        // Read before the token check; UserManager gives the approval model's id or, failing that,
        // the stored "uid" preference as text.
        String userId = UserManager.getInstance().getUserId();
        // A stored token marks the user as signed in; without one no request is sent and the
        // screen is filled with zeros.
        if (PrefUtils.getString("token", null) != null) {
            mMaxReturn = 2;
            // The profile requests started here never call checkRefresh, so the spinner can stop
            // before they return.
            getUserDetail(null);
            InternetUtil.subscribe(InternetUtil.create(ApiService.class).getUserMessageCount(userId), new DataObserver<Integer>() {
                @Override
                public void onNext(@io.reactivex.annotations.NonNull Integer integer) {
                    if (getView() != null)
                        getView().setUserMessageCountData(integer);
                }

                @Override
                public void onError(Throwable e) {
                    // A failed request ends too, so it counts toward the refresh as well.
                    checkRefresh();
                }

                @Override
                public void onComplete() {
                    checkRefresh();
                }
            }, true);
            // This presenter is passed as the callback, so onCallBack receives the badge response
            // and onComplete supplies the second refresh signal.
            getUserRedPointAll(userId, this);
        } else {
            // With no requests outstanding the target is 0, so the single checkRefresh below
            // (count 1 ≥ 0) stops the spinner at once.
            mMaxReturn = 0;
            if (getView() != null) {
                getView().setUserMessageCountData(0);
                getView().setRedPoint(0, 0, 0);
                getView().setUserInfoData();
            }
            checkRefresh();
        }
    }

    public void getUserRedPointAll(String userId, CreditCallBack callBack) {
        RequestUtil.getUserRedPointAll(userId, callBack);
    }

    /**
     * Starts four independent requests whose results may arrive in any order: profile, approval
     * info, credit and the about data. callBack runs only after a profile is received and stored,
     * before the view refreshes; getData passes null. Failures are ignored, leaving earlier stored
     * models in place.
     */
    public void getUserDetail(final CallBack callBack) {
        LogUtil.e("token", PrefUtils.getString("token", null));
        //拉起用户信息
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getUserInfo(), new DataObserver<UserInfoModel>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull UserInfoModel userInfoModel) {
                // Stored before the callback and the view update so both read the new profile from
                // UserManager.
                UserManager.getInstance().setUserModel(userInfoModel);
                if (callBack != null)
                    callBack.onCallBack();
                if (getView() != null)
                    getView().setUserInfoData();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        }, true);
        RequestUtil.getUserInfoVerilt("", new CompleteDataCallBack() {
            @Override
            public void onCallBack(Object o) {
                // Results of any other type, including null, are dropped.
                if (o != null && o instanceof UserApproveInfoModel) {
                    UserManager.getInstance().setUserApproveInfoModel((UserApproveInfoModel) o);
                    if (getView() != null)
                        getView().setUserInfoData();
                }
            }

            @Override
            public void onComplete() {

            }
        });
        //拉起用户信用分信息
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getUserCredit(), new DataObserver<CreditInfoModel>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull CreditInfoModel creditInfoModel) {
                UserManager.getInstance().setCreditInfoModel(creditInfoModel);
                if (getView() != null) {
                    getView().setUserInfoData();
                    // The event is posted only while the view is attached, so other subscribers
                    // miss the credit update when the fragment is gone.
                    EventBus.getDefault().post(new MessageEvent("userInfoModel", true));
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        }, true);
        RequestUtil.getAbout(new CreditCallBack() {
            @Override
            public void onCallBack(Object o) {
                // The service phone is saved to preferences only while the view is attached.
                if (getView() != null && o != null && o instanceof AboutModel) {
                    AboutModel aboutModel = (AboutModel) o;
                    PrefUtils.putString("phoneNumber", aboutModel.getServicePhone());
                }
            }
        });
    }

    /**
     * Handles the red-point response: its data must be a Gson LinkedTreeMap, the form Gson gives
     * untyped JSON objects, and the counts under "myReport", "mallOrder" and "myWelfare" go to
     * setRedPoint in that order. Any other response leaves the badges unchanged.
     */
    @Override
    public void onCallBack(Object o) {
        if (o != null && o instanceof BaseResponse) {
            BaseResponse baseResponse = (BaseResponse) o;
            if (baseResponse.getData() != null && baseResponse.getData() instanceof LinkedTreeMap) {
                int myReport = StringUtils.formatInteger(((LinkedTreeMap) baseResponse.getData()).get("myReport"));
                int mallOrder = StringUtils.formatInteger(((LinkedTreeMap) baseResponse.getData()).get("mallOrder"));
                int myWelfare = StringUtils.formatInteger(((LinkedTreeMap) baseResponse.getData()).get("myWelfare"));
                if (getView() != null) {
                    getView().setRedPoint(myReport, mallOrder, myWelfare);
                }
            }
        }
    }

    /**
     * With a token, mMaxReturn is 2: the message count ends (count 1, no stop), then the red
     * points end (count 2 ≥ 2, spinner stops); later signals keep the count at or above the target
     * and only repeat the stop call.
     */
    private void checkRefresh() {
        mCurrentReturn++;
        if (mCurrentReturn >= mMaxReturn && getView() != null) {
            getView().setRefreshComplete(true);
        }
    }

    @Override
    public void onRefresh() {
        mCurrentReturn = 0;
        getData();
    }

    @Override
    public void onComplete() {
        // 红点请求返回，计入刷新完成次数
        checkRefresh();
    }

    /**
     * Every branch needs the fragment's activity, hence the early return when detached. Each entry
     * except the loan calculator goes through IntentUtil.checkLogin first and opens its screen
     * only when that returns true; all but settings and the header avatar also record a behavior
     * statistic before the check.
     */
    @Override
    public void onClick(final View v) {
        if (getView() == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_loan_calculator:
                CountlyUtils.userBehaviorStatistics(BuryPointType.USER_LOAN_CALCULATOR_IN, null, null, null);
                IntentUtil.startActivity(getView().getActivity(), LoanCalculatorActivity.class);
                break;
            case R.id.rl_accounting_management:
                CountlyUtils.userBehaviorStatistics(BuryPointType.USER_ACCOUNTING_MANAGEMENT_IN, null, null, null);
                if (IntentUtil.checkLogin(getView().getActivity())) {
                    IntentUtil.startActivity(getView().getActivity(), AccountingManagementActivity.class);
                }
                break;
            case R.id.ll_score:
                //信用分
                CountlyUtils.userBehaviorStatistics(BuryPointType.USER_XYF_IN, null, null, null);
                if (IntentUtil.checkLogin(getView().getActivity())) {
                    IntentUtil.startActivity(getView().getActivity(), UserCreditScoreActivity.class);
                }
                break;
            case R.id.item_credit_record:
                //征信报告
                CountlyUtils.userBehaviorStatistics(BuryPointType.USER_MYBG_IN, null, null, null);
                if (IntentUtil.checkLogin(getView().getActivity())) {
                    IntentUtil.startUserCreditRecord(getView().getActivity());
                }
                break;
            case R.id.item_loan_supermarket:
                CountlyUtils.userBehaviorStatistics(BuryPointType.USER_DKJL_IN, null, null, null);
                if (IntentUtil.checkLogin(getView().getActivity())) {
                    IntentUtil.startActivity(getView().getContext(), LoanRecordActivity.class);
                }
                break;
            case R.id.item_my_message:
                //私信
                CountlyUtils.userBehaviorStatistics(BuryPointType.USER_MESSAGE_IN, null, null, null);
                if (IntentUtil.checkLogin(getView().getActivity())) {
                    IntentUtil.startActivity(getView().getActivity(), UserMessageActivity.class);
                }
                break;
            case R.id.rl_feed_back:
                //帮助与反馈
                CountlyUtils.userBehaviorStatistics(BuryPointType.USER_HELP_IN, null, null, null);
                if (IntentUtil.checkLogin(getView().getActivity())) {
                    IntentUtil.startActivity(getView().getActivity(), UserHelpBackActivity.class);
                }
                break;
            case R.id.rl_about:
                //关于
                CountlyUtils.userBehaviorStatistics(BuryPointType.USER_ABOUT_IN, null, null, null);
                if (IntentUtil.checkLogin(getView().getActivity())) {
                    IntentUtil.startActivity(getView().getActivity(), UserAboutActivity.class);
                }
                break;
            case R.id.item_setting:
                // 账号设置
                if (IntentUtil.checkLogin(getView().getActivity())) {
                    IntentUtil.startActivity(getView().getActivity(), UserSettingActivity.class);
                }
                break;
            case R.id.layout_header:
                // 头像
                if (IntentUtil.checkLogin(getView().getActivity())) {
                    IntentUtil.startActivity(getView().getActivity(), UserDetailActivity.class);
                }
                break;
        }
    }

}
