/*
 * Presenter behind the home screen: it loads the notice strip, the shortcut icons, loan product
 * categories and the loan products for the current city, and it turns the screen's clicks into
 * analytics events and screen launches. getData starts the loads; each reply is handed to the
 * HomeFragment only if getView() is still non-null. Results from RequestUtil arrive through
 * onCallBack and are told apart by the type of the response payload. A pull-to-refresh counter
 * shared by all the loads decides when the refresh indicator stops: onRefresh clears it, and
 * checkRefresh raises it once per finished request.
 */
package com.alvatix.yinuo.main.presenter;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velbetia.fire.R;
import com.alvatix.library.dialog.DialogUtils;
import com.alvatix.library.recycler.OnRecyclerViewItemClickListener;
import com.alvatix.loanproduct.acitivity.EstimatedLimitActivity;
import com.alvatix.loanproduct.acitivity.LoanProductActivity;
import com.alvatix.yinuo.MainActivity;
import com.alvatix.yinuo.credit.activity.PreRiskReportActivity;
import com.alvatix.yinuo.home.activity.AccountingManagementActivity;
import com.alvatix.yinuo.home.activity.IntelligentLoanActivity;
import com.alvatix.yinuo.home.activity.LoanCalculatorActivity;
import com.alvatix.yinuo.main.activity.ChooseCityActivity;
import com.alvatix.yinuo.main.activity.FindDetailActivity;
import com.alvatix.yinuo.main.activity.FindListActivity;
import com.alvatix.yinuo.main.fragments.HomeFragment;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.utils.DrawableUtil;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.misc.view.PullRefreshLayout;
import com.alvatix.yinuo.model.home.CreditCardModel;
import com.alvatix.yinuo.model.loanproduct.LoanProductModel;
import com.alvatix.yinuo.model.loanproduct.LoanProductTitleModel;
import com.alvatix.yinuo.model.main.AppiconModel;
import com.alvatix.yinuo.model.main.NewsListModel;
import com.alvatix.yinuo.usercenter.activity.UserCreditScoreActivity;
import com.alvatix.yinuo.usercenter.activity.WebViewActivity;
import com.alvatix.yinuo.utils.ApiService;
import com.alvatix.yinuo.utils.BuryPointType;
import com.alvatix.yinuo.utils.CompleteDataCallBack;
import com.alvatix.yinuo.utils.CountlyUtils;
import com.alvatix.yinuo.utils.IntentUtil;
import com.alvatix.yinuo.utils.RequestUtil;
import com.misc.internet.BaseResponse;
import com.misc.internet.DataObserver;
import com.misc.internet.InternetUtil;

import java.util.ArrayList;

public class HomeFragmentPresenter extends BasePresenter<HomeFragment>
        implements View.OnClickListener, CompleteDataCallBack,
        OnRecyclerViewItemClickListener, PullRefreshLayout.OnRefreshListener {

    /**
     * Number of finished requests after which checkRefresh marks the refresh as done.
     */
    private int mMaxReturn = 3;
    /**
     * Finished-request count for the current refresh. onRefresh sets it to 0, and checkRefresh
     * raises it by one each time a request ends.
     */
    private int mCurrentReturn = 0;

    /**
     * 首页获取数据
     */
    @Override
    public void getData() {
        //获取消息通知
        getNewsNotice(1, 2, "2", null);
        //获取app首页icon
        getAppIcon(null);
        //获取贷款产品分类
        RequestUtil.getLoanProductTypeList(2, this);
        //获取贷款产品
        getCityProduct();
    }

    /**
     * 获取app首页icon
     */
    private void getAppIcon(final CompleteDataCallBack dataCallBack) {

        // The data callback runs before the view update. A caller-supplied callback is therefore
        // told about the reply even after the fragment is gone.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getAppIcon(),
                new DataObserver<ArrayList<AppiconModel>>() {
            @Override
            public void onNext(ArrayList<AppiconModel> data) {
                if (dataCallBack != null) {
                    dataCallBack.onCallBack(data);
                }
                if (getView() != null) {
                    getView().setAppIcon(data);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed request ends too: it counts toward the refresh total like a reply.
                onComplete();
            }

            @Override
            public void onComplete() {
                // Counts this request toward the refresh total, then passes completion on to an
                // optional caller callback.
                checkRefresh();
                if (dataCallBack != null) {
                    dataCallBack.onComplete();
                }
            }
        }, true);

    }

    /**
     * Unlike most methods here, it calls getView() without a null check, so it must only run while
     * the fragment is attached. The city is read fresh on each call, so a refresh after a city
     * change loads that city's products. Replies return through onCallBack.
     */
    public void getCityProduct() {
        RequestUtil.getLoanProductList(2, 1, 3, getView().getCurrentCity(), this);
    }

    /**
     * 获取消息通知
     */
    public void getNewsNotice(int pageNo, int pageSize, String typeId,
                              final CompleteDataCallBack dataCallBack) {
        // Loads notices for the given page, page size and type. getData asks for page 1 with two
        // entries per page.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getNewsList("",
                        pageNo, pageSize, typeId), new DataObserver<NewsListModel>() {
            @Override
            public void onNext(NewsListModel newsListModel) {
                if (dataCallBack != null) {
                    dataCallBack.onCallBack(newsListModel);
                }
                if (getView() != null) {
                    getView().setNewsNotice(newsListModel);
                }
            }

            @Override
            public void onError(Throwable e) {
                // An error is routed to this observer's own onComplete, not the presenter's, so a
                // failed notice request still counts toward ending the refresh.
                onComplete();
            }

            @Override
            public void onComplete() {
                checkRefresh();
                if (dataCallBack != null) {
                    dataCallBack.onComplete();
                }
            }
        }, true);

    }

    @Override
    public void onClick(View v) {
        // Clicks can arrive after the fragment is detached, and every branch below needs the view.
        if (getView() == null) {
            return;
        }
        switch (v.getId()) {
            // The four shortcut tiles map to icon positions 0 to 3. Each one records the icon's
            // name, then launches by that icon's click type. This assumes the icon list already
            // holds an entry at that index.
            case R.id.relative1:
                CountlyUserBehavior(0);
                toActivity(getView().getAppiconModels().get(0).getClickType());
                break;
            case R.id.relative2:
                CountlyUserBehavior(1);
                toActivity(getView().getAppiconModels().get(1).getClickType());
                break;
            case R.id.relative3:
                CountlyUserBehavior(2);
                toActivity(getView().getAppiconModels().get(2).getClickType());
                break;
            case R.id.relative4:
                CountlyUserBehavior(3);
                toActivity(getView().getAppiconModels().get(3).getClickType());
                break;
            case R.id.bt_raise_amount:
                CountlyUtils.userBehaviorStatistics(BuryPointType.HOME_BANNER_IN, null, "立即提额", null);
                IntentUtil.startActivity(getView().getActivity(), EstimatedLimitActivity.class);

                break;
            //认证加分
            case R.id.bt_raise_score:
                CountlyUtils.userBehaviorStatistics(BuryPointType.HOME_BANNER_IN, null, "立即提分", null);
                IntentUtil.startActivity(getView().getActivity(), UserCreditScoreActivity.class);
                break;
            // Opens MainActivity with extra 2, the same target as icon click type 2.
            case R.id.fl_loan_query_all:
                CountlyUtils.userBehaviorStatistics(BuryPointType.HOME_CREDIT_MORE_IN, null, null, null);
                IntentUtil.startActivity(getView().getActivity(), MainActivity.class, 2);
                break;
            //贷款-信用报告
            case R.id.iv_loan_xy:
                CountlyUtils.userBehaviorStatistics(BuryPointType.HOME_CREDIT_XYPG_IN, null, null, null);
                IntentUtil.startActivity(getView().getContext(), PreRiskReportActivity.class, 3);
                break;
            //贷款-贷前检测
            case R.id.iv_loan_jc:
                CountlyUtils.userBehaviorStatistics(BuryPointType.HOME_CREDIT_DQJC_IN, null, null, null);
                IntentUtil.startActivity(getView().getActivity(), PreRiskReportActivity.class, 2);
                break;
            //消息通知列表
            case R.id.view_message:
                CountlyUtils.userBehaviorStatistics(BuryPointType.HOME_GONGGAO_TIXING_IN, null, null, null);
                IntentUtil.startActivity(getView().getActivity(), FindListActivity.class, 16);
                break;
            //消息通告列表
            case R.id.ll_notice:
                // A tap on the notice strip opens the list only when the fragment allows detail
                // opening. Otherwise the tap does nothing.
                if (getView().isCanOpenDetail()) {
                    CountlyUtils.userBehaviorStatistics(BuryPointType.HOME_GONGGAOLAN_IN, null, null, null);
                    IntentUtil.startActivity(getView().getActivity(), FindListActivity.class, 16);
                }
                break;
            case R.id.ll_notice_close:
                // Closing the notice only hides it on screen. Nothing is stored, so it can show
                // again.
                getView().setNoticeIsShow(false);
                break;
            case R.id.rl_location:
                IntentUtil.startActivity(getView().getActivity(), ChooseCityActivity.class);
                break;
            case R.id.rl_credit_inquiry:
                CountlyUtils.userBehaviorStatistics(BuryPointType.HOME_LOAN_INTELLIGENT_MORE_IN, null, null, null);
                // Inside the main screen, the fragment's listener switches tabs in place (1, 0).
                // Without a listener, MainActivity is started fresh with extra 1.
                if (getView().getListener() != null) {
                    getView().getListener().onTabCheck(1, 0);
                } else {
                    IntentUtil.startActivity(getView().getActivity(), MainActivity.class, 1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * HomeFragment app图标使用数据统计
     */
    private void CountlyUserBehavior(int index) {
        // Sends the tapped icon's display name as the event label, so the index must match the one
        // used for navigation.
        CountlyUtils.userBehaviorStatistics(BuryPointType.HOME_OPERATE_IN, null,
                getView().getAppiconModels().get(index).getName(), null);
    }

    /**
     * 根据点击的appicon跳转到对应的activity
     */
    private void toActivity(int clickType) {
        // Maps server-given click types 1 to 10 to destinations. Types 3 to 6 all open
        // PreRiskReportActivity and differ only in the extra passed. Any other value falls through
        // with no launch.
        switch (clickType) {
            case 1:
                IntentUtil.startActivity(getView().getActivity(), MainActivity.class, 1);
                break;
            case 2:
                IntentUtil.startActivity(getView().getActivity(), MainActivity.class, 2);
                break;
            case 3:
                IntentUtil.startActivity(getView().getActivity(), PreRiskReportActivity.class, 2);
                break;
            case 4:
                IntentUtil.startActivity(getView().getActivity(), PreRiskReportActivity.class, 3);
                break;
            case 5:
                IntentUtil.startActivity(getView().getActivity(), PreRiskReportActivity.class, 4);
                break;
            case 6:
                IntentUtil.startActivity(getView().getActivity(), PreRiskReportActivity.class, 5);
                break;
            //智能贷款
            case 7:
                IntentUtil.startActivity(getView().getActivity(), IntelligentLoanActivity.class);
                break;
            case 8:
                IntentUtil.startActivity(getView().getActivity(), MainActivity.class, 3);
                break;
            //贷款计算器
            case 9:
                IntentUtil.startActivity(getView().getActivity(), LoanCalculatorActivity.class);
                break;
            //记账管理
            case 10:
                IntentUtil.startActivity(getView().getActivity(), AccountingManagementActivity.class);
                break;
        }
    }

    /**
     * 去信用卡首页
     */
    private void toCreditCard() {
        // Same two-way pattern as the credit-inquiry click: if a listener exists, switch to tab
        // (1, 1) in place and return. Otherwise start MainActivity with a bundle that carries the
        // same pair as "type" and "child".
        if (getView().getListener() != null) {
            getView().getListener().onTabCheck(1, 1);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putInt("child", 1);
        IntentUtil.startActivity(getView().getActivity(), MainActivity.class, bundle);
    }

    /**
     * 回调函数，用于异步获取数据
     */
    @Override
    public void onCallBack(Object data) {
        // Ignores null data and replies that arrive after the view is gone.
        if (data == null || getView() == null) {
            return;
        }
        // Only BaseResponse results are used. A product list payload fills the product list, and a
        // title payload fills the category row. Any other payload is dropped.
        if (data instanceof BaseResponse) {
            BaseResponse response = (BaseResponse) data;
            if (response.getData() instanceof LoanProductModel) {
                getView().setLoanProductList(((LoanProductModel) response.getData()).getList());
            } else if (response.getData() instanceof LoanProductTitleModel) {
                getView().setLoanProductTitle((LoanProductTitleModel) response.getData());
            }
        }
    }

    /**
     * Item点击事件回调
     */
    @Override
    public void onItemClick(Object data, int position) {
        // Item clicks from the different adapters on the home screen share this one handler, which
        // dispatches on the type of the clicked object.
        if (getView() == null) {
            return;
        }
        if (data instanceof CreditCardModel.ListBean) {
            CountlyUtils.userBehaviorStatistics(BuryPointType.HOME_CREDIT_CARD_LIST_IN,
                    ((CreditCardModel.ListBean) data).getCardName());
            // The card link opens only when the login check passes. If it fails, the method just
            // ends; any login prompt comes from checkLogin itself.
            if (IntentUtil.checkLogin(getView().getActivity())) {
                IntentUtil.startWebActivity(getView().getActivity(), WebViewActivity.TYPE_URL,
                        ((CreditCardModel.ListBean) data).getLinkUrl());
                return;
            }
        } else if (data instanceof NewsListModel.ListBean) {
            // A notice item opens its detail screen by id.
            IntentUtil.startActivity(getView().getActivity(), FindDetailActivity.class,
                    ((NewsListModel.ListBean) data).getId());
        } else if (data instanceof LoanProductTitleModel.ListBean) {
            CountlyUtils.userBehaviorStatistics(BuryPointType.HOME_LOAN_INTELLIGENT_TYPE_IN, null,
                    ((LoanProductTitleModel.ListBean) data).getName(), null);
            // The category's id goes in as "type" and its name as "title", so the product screen
            // can filter by id and use the name as its heading.
            Bundle bundle = new Bundle();
            bundle.putInt("type", ((LoanProductTitleModel.ListBean) data).getId());
            bundle.putString("title", ((LoanProductTitleModel.ListBean) data).getName());
            IntentUtil.startActivity(getView().getActivity(), LoanProductActivity.class, bundle);

        }
    }

    /**
     * 弹出更改城市的对话框
     */
    public void showChooseCityDialog(String city) {
        // Inflated with a null parent because DialogUtils places the view inside the dialog. The
        // view, and with it the dialog, must exist before the buttons are looked up.
        View dialogView = LayoutInflater.from(getView().getActivity())
                .inflate(R.layout.dialog_choose_city, null);
        final Dialog dialog = DialogUtils.showDialog(getView().getActivity(),
                dialogView, Gravity.CENTER, true, 0);
        TextView tvContent = dialogView.findViewById(R.id.tv_content);
        tvContent.setText(StringUtils.formatString("定位您在" + city + "，是否切换至该城市"));
        Button button = dialogView.findViewById(R.id.btn_conform);
        int radius = getView().getActivity().getResources()
                .getDimensionPixelSize(R.dimen.find_goods_detail_button_round);
        int color = getView().getActivity().getResources().getColor(R.color.color_theme);
        // Eight values, read as four x/y corner pairs. Only the pair at indexes 4 and 5 carries
        // the theme radius, so only that corner of the confirm button is rounded.
        float[] radiusArray = new float[]{0, 0, 0, 0, radius, radius, 0, 0};
        Drawable shapeDrawable = DrawableUtil.getShapeDrawable(color, 0, 0, radiusArray);
        button.setBackground(shapeDrawable);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed first, and the city is then posted to the server. The
                // result appears only as a toast.
                dialog.cancel();
                setLocationCity(city);
            }
        });
        Button btnCancel = dialogView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * 变更城市
     */
    public void setLocationCity(final String city) {
        // Posts the chosen city for the current user. The last argument is false here, while the
        // loading calls above pass true.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class)
                        .postLocationCity(UserManager.getInstance().getUserId(), city),
                new DataObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse value) {
                // The city is written to the "locationCity" preference only when the server
                // reports success. A failed reply leaves the stored city unchanged and shows the
                // failure toast.
                if (value != null && getView() != null) {
                    if (value.isSuccess()) {
                        PrefUtils.putString("locationCity", city);
                        ToastUtil.showToast("城市修改成功");
                    } else {
                        ToastUtil.showToast("城市修改失败");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // A network error shows the same failure toast as a rejected reply, but only while
                // the view exists.
                if (getView() != null) {
                    ToastUtil.showToast("城市修改失败");
                }
            }
        }, false);
    }

    @Override
    public void onRefresh() {
        // The counter must be cleared before the new requests start. Left uncleared, the count
        // from the last refresh would already meet the limit, and the first reply would stop the
        // spinner.
        mCurrentReturn = 0;
        getData();
    }

    @Override
    public void onComplete() {
        // Completion reported through CompleteDataCallBack, the path the RequestUtil loads use
        // with this presenter, is counted the same way as the observers' own completions.
        checkRefresh();
    }

    private void checkRefresh() {
        // After a reset, the count goes 1, 2, 3, and at 3 the view is told the refresh is
        // complete. Because the test is >=, a fourth completion calls setRefreshComplete(true)
        // again.
        mCurrentReturn++;
        if (mCurrentReturn >= mMaxReturn) {
            if (getView() != null) {
                getView().setRefreshComplete(true);
            }
        }
    }
}
