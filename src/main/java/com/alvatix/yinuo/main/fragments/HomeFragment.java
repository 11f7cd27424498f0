/*
 * Builds and drives the home tab. One inflated root view is kept across view recreations, and most
 * tappable views, the pull-to-refresh layout and the recommendation grid get the presenter as
 * their listener. The presenter pushes loan products, loan titles, news notices, app entry icons
 * and refresh state back in through the public setters. Data is requested in onStart, so each
 * return to the started state reloads it. EventBus delivers city changes and credit updates on the
 * main thread between registration in onCreate and unregistration in onDestroy, and a saved
 * preference flag picks between the product layout and an embedded credit query fragment.
 */
package com.alvatix.yinuo.main.fragments;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velbetia.fire.R;
import com.alvatix.loanproduct.adapter.LoanBrowseAdapter;
import com.alvatix.yinuo.main.adapter.HomeRecommendTitleAdapter;
import com.alvatix.yinuo.main.presenter.HomeFragmentPresenter;
import com.alvatix.yinuo.main.presenter.UserManager;
import com.alvatix.yinuo.misc.base.BaseFragment;
import com.alvatix.yinuo.misc.bean.MessageEvent;
import com.alvatix.yinuo.misc.utils.DrawableUtil;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.alvatix.yinuo.misc.utils.SizeUtil;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.view.PullRefreshLayout;
import com.alvatix.yinuo.misc.view.TitleBar;
import com.alvatix.yinuo.model.loanproduct.LoanProductModel;
import com.alvatix.yinuo.model.loanproduct.LoanProductTitleModel;
import com.alvatix.yinuo.model.main.AppiconModel;
import com.alvatix.yinuo.model.main.CreditInfoModel;
import com.alvatix.yinuo.model.main.NewsListModel;
import com.alvatix.yinuo.utils.BuryPointType;
import com.alvatix.yinuo.utils.CountlyUtils;
import com.alvatix.yinuo.utils.OnTabCheckListener;
import com.alvatix.yinuo.view.UpDownTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * mPresenter, used throughout as the click, refresh and item listener, is inherited from
 * BaseFragment; createPresenter returns a new HomeFragmentPresenter for it.
 */
public class HomeFragment extends BaseFragment<HomeFragment, HomeFragmentPresenter> {

    /**
     * Kept after the first inflation so that views, adapters and list contents survive the view
     * being destroyed and created again.
     */
    private View rootView;//布局view
    private RecyclerView mRecommendRecyclerView;
    private HomeRecommendTitleAdapter mRecommendAdapter;
    private RecyclerView mLoanRecomendationRecyclerView;//首页贷款推荐列表
    private LoanBrowseAdapter mHomeLoanRecommendationAdapter;//首页贷款推荐列表适配器
    private PullRefreshLayout mRefreshLayout;//刷新页面
    private Button mRaiseAmountButton;//可提额编辑按钮
    private Button mRaiseScoreButton;//可提升编辑按钮
    private TextView mRaiseAmountTextView;//可提额
    private TextView mRaiseScoreTextView;//可提分数
    private TextView mLocationCityTv;//城市定位
    private TitleBar mTitleBar;
    /**
     * Passed to the grid adapter at creation; setLoanProductTitle refills this same list in place
     * rather than replacing it, then notifies the adapter.
     */
    private ArrayList<LoanProductTitleModel.ListBean> mLoanTitleDatas = new ArrayList<>();//存储贷款标题数据
    /**
     * Passed to the loan recommendation adapter in init; setLoanProductList clears and refills
     * this same list, so the adapter is notified instead of being rebuilt.
     */
    private ArrayList<LoanProductModel.ListBean> mLoanProductDatas = new ArrayList<>();//存储贷款产品数据
    private OnTabCheckListener listener;
    private UpDownTextView mNoticeLayoutView;
    /**
     * Null until the first non-null notice model arrives; getNowNoticeId indexes it by the
     * scrolling view's position and isCanOpenDetail checks it for content.
     */
    private ArrayList<NewsListModel.ListBean> mNewsNoticeList;//新闻公告列表
    private LinearLayout mNoticeClose;
    private LinearLayout mLlNotice;
    private ArrayList<AppiconModel> appiconModels;

    private RelativeLayout relativeLayout1, relativeLayout2, relativeLayout3, relativeLayout4;
    private TextView mFirstTextView, mSecondTextView, mThirdTextView, mFourTextView;
    private ImageView mFirstImageView, mSecondImageView, mThirdImageView, mFourImageView;

    public HomeFragment() {

    }

    /**
     * The listener is held only in this field and not in arguments, so an instance the system
     * recreates through the empty constructor has a null listener; the annotation silences the
     * lint rule against non-default fragment constructors.
     */
    @SuppressLint("ValidFragment")
    public HomeFragment(OnTabCheckListener listener) {
        this.listener = listener;
    }

    /**
     * Factory that supplies the tab listener later returned by getListener.
     */
    public static HomeFragment newInstance(OnTabCheckListener onTabCheckListener) {
        return new HomeFragment(onTabCheckListener);
    }

    @Override
    protected HomeFragmentPresenter createPresenter() {
        return new HomeFragmentPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life rather than per view, so events still arrive
        // while the view is detached; unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On later calls the same view is reused and first removed from its old parent, because a
        // view can have only one parent and adding it again would throw.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home, null);
        } else {
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(rootView);
            }
        }
        // Runs on every onCreateView, so listeners, adapters and layout changes are bound again to
        // the reused views.
        init();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getData runs on every start, including when the user returns from another screen, so the
        // home data is refetched each time.
        if (mPresenter != null) {
            mPresenter.getData();
        }
    }


    private boolean isShowProduct;

    private void init() {
        // Defaults to true when the preference was never written, which selects the product layout
        // in showProduct.
        isShowProduct = PrefUtils.getBoolean("isShowProduct", true);
        LinearLayout ll_amount = rootView.findViewById(R.id.ll_amount);
        LinearLayout ll_score = rootView.findViewById(R.id.ll_score);
        mTitleBar = rootView.findViewById(R.id.fragment_title_bar);
        mTitleBar.setTitle(getResources().getString(R.string.app_name));
        mTitleBar.setBackUseActivity(getActivity());
        rootView.findViewById(R.id.view_location).setVisibility(View.VISIBLE);
        //可提额
        mRaiseAmountTextView = rootView.findViewById(R.id.tv_amount);
        //可提分
        mRaiseScoreTextView = rootView.findViewById(R.id.tv_score);
        //编辑可提额
        mRaiseAmountButton = rootView.findViewById(R.id.bt_raise_amount);
        // Rounded white background whose corner radius comes from the view_18 dimension; the score
        // button below gets the same shape.
        mRaiseAmountButton.setBackground(DrawableUtil.getShapeDrawable(getActivity().getResources().getDimensionPixelSize(R.dimen.view_18), Color.WHITE));
        // The same presenter object handles clicks for both buttons, the credit inquiry, the four
        // entries, the loan images, the location row, messages and the notice bar.
        mRaiseAmountButton.setOnClickListener(mPresenter);
        //编辑可提升
        mRaiseScoreButton = rootView.findViewById(R.id.bt_raise_score);
        mRaiseScoreButton.setBackground(DrawableUtil.getShapeDrawable(getActivity().getResources().getDimensionPixelSize(R.dimen.view_18), Color.WHITE));
        mRaiseScoreButton.setOnClickListener(mPresenter);
        //刷新
        mRefreshLayout = rootView.findViewById(R.id.layout_refresh);
        mRefreshLayout.setOnRefreshListener(mPresenter);
        // 信用查询
        rootView.findViewById(R.id.rl_credit_inquiry).setOnClickListener(mPresenter);
        //APP 4个入口
        relativeLayout1 = rootView.findViewById(R.id.relative1);
        relativeLayout2 = rootView.findViewById(R.id.relative2);
        relativeLayout3 = rootView.findViewById(R.id.relative3);
        relativeLayout4 = rootView.findViewById(R.id.relative4);
        relativeLayout1.setOnClickListener(mPresenter);
        relativeLayout2.setOnClickListener(mPresenter);
        relativeLayout3.setOnClickListener(mPresenter);
        relativeLayout4.setOnClickListener(mPresenter);

        rootView.findViewById(R.id.iv_loan_jc).setOnClickListener(mPresenter);
        rootView.findViewById(R.id.iv_loan_xy).setOnClickListener(mPresenter);
        rootView.findViewById(R.id.fl_loan_query_all).setOnClickListener(mPresenter);
        //城市定位
        mLocationCityTv = rootView.findViewById(R.id.tv_location_city);
        // Without user info, or without an area on it, the cached locationCity preference is used;
        // otherwise the formatted user area. In every case setLocationText lets a cached
        // locationArea take precedence.
        if (UserManager.getInstance().getUserInfoModel() == null) {
            setLocationText(PrefUtils.getString("locationCity", ""));
        } else if (UserManager.getInstance().getUserInfoModel() == null ||
                UserManager.getInstance().getUserInfoModel().getArea() == null) {
            setLocationText(PrefUtils.getString("locationCity", ""));
        } else {
            setLocationText(StringUtils.formatString(UserManager.getInstance().getUserInfoModel().getArea()));
        }
        rootView.findViewById(R.id.rl_location).setOnClickListener(mPresenter);
        //贷款推荐列表
        mHomeLoanRecommendationAdapter = new LoanBrowseAdapter(getActivity(), mLoanProductDatas, 4);
        mLoanRecomendationRecyclerView = rootView.findViewById(R.id.recycler_loan_recommendation);
        mLoanRecomendationRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mLoanRecomendationRecyclerView.setAdapter(mHomeLoanRecommendationAdapter);
        mLoanRecomendationRecyclerView.setFocusableInTouchMode(false);
        mLoanRecomendationRecyclerView.requestFocus();
        //消息界面
        rootView.findViewById(R.id.view_message).setOnClickListener(mPresenter);
        // 公告
        mNoticeLayoutView = rootView.findViewById(R.id.tv_notice);
        mNoticeLayoutView.setTextColor(getResources().getColor(R.color.color_title));
        mNoticeLayoutView.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_13));
        mNoticeLayoutView.setSingleLine();
        mNoticeClose = rootView.findViewById(R.id.ll_notice_close);
        mNoticeClose.setOnClickListener(mPresenter);
        mLlNotice = rootView.findViewById(R.id.ll_notice);
        mLlNotice.setBackground(DrawableUtil.getShapeDrawable(getResources().getDimensionPixelSize(R.dimen.radio_2), Color.parseColor("#fbfafa")));
        // Starts hidden; setNewsNotice shows it when notices arrive and setNoticeIsShow can toggle
        // it afterwards.
        mLlNotice.setVisibility(View.GONE);
        mLlNotice.setOnClickListener(mPresenter);
        //圆角图片
        mRecommendRecyclerView = rootView.findViewById(R.id.recycler_view_recommend);
        // Two-column grid of loan title entries backed by mLoanTitleDatas.
        mRecommendRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRecommendAdapter = new HomeRecommendTitleAdapter(getActivity(), mLoanTitleDatas);
        mRecommendRecyclerView.setAdapter(mRecommendAdapter);
        // Grid item clicks also go to the presenter.
        mRecommendAdapter.setOnRecyclerViewItemClick(mPresenter);
        mFirstImageView = rootView.findViewById(R.id.image1);
        mSecondImageView = rootView.findViewById(R.id.image2);
        mThirdImageView = rootView.findViewById(R.id.image3);
        mFourImageView = rootView.findViewById(R.id.image4);
        mFirstTextView = rootView.findViewById(R.id.text1);
        mSecondTextView = rootView.findViewById(R.id.text2);
        mThirdTextView = rootView.findViewById(R.id.text3);
        mFourTextView = rootView.findViewById(R.id.text4);
        mRecommendRecyclerView.setFocusableInTouchMode(false);
        mRecommendRecyclerView.requestFocus();
        // Must run after mLlNotice is found above, because the hidden-product branch of
        // showProduct changes the notice bar's top margin.
        showProduct(ll_amount, ll_score);
        StringUtils.isEmpty(PrefUtils.getString("cacheCornerModel", ""));

    }

    /**
     * When shown, the amount and score cards each get 90% of screen width (1080px gives 972px).
     * Otherwise the amount card is removed and the score card spans the width minus padding on
     * both sides (1080 - 2*32 = 1016 with 32px padding). A CreditFragment is then embedded in
     * fl_query, unless one is there already.
     */
    private void showProduct(LinearLayout ll_amount, LinearLayout ll_score) {
        if (isShowProduct) {
            ViewGroup.LayoutParams amountParams = ll_amount.getLayoutParams();
            amountParams.width = (int) (SizeUtil.getWidth(getActivity()) * 0.9);
            ViewGroup.LayoutParams scoreParams = ll_score.getLayoutParams();
            scoreParams.width = (int) (SizeUtil.getWidth(getActivity()) * 0.9);
            ll_amount.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.ll_jin_gang_place).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.ll_product).setVisibility(View.VISIBLE);
        } else {
            ll_amount.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_score.getLayoutParams();
            int padding = getResources().getDimensionPixelSize(R.dimen.misc_padding);
            layoutParams.width = SizeUtil.getWidth(getActivity()) - (2 * padding);
            layoutParams.leftMargin = padding;
            // A new instance is built on every call, but it is only added when fl_query holds no
            // fragment; otherwise it is discarded unused.
            CreditFragment creditFragment = CreditFragment.newInstance();
            rootView.findViewById(R.id.ll_jin_gang_place).setVisibility(View.GONE);
            rootView.findViewById(R.id.ll_product).setVisibility(View.GONE);
            // A kept or restored CreditFragment stays; a new one is added only when there is none.
            if (getChildFragmentManager().findFragmentById(R.id.fl_query) == null) {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.add(R.id.fl_query, creditFragment);
                transaction.show(creditFragment);
                transaction.commit();
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLlNotice.getLayoutParams();
            // With the product area hidden, the notice bar gets a top margin of misc_padding.
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.misc_padding);
        }

    }

    /**
     * 头部城市定位
     *
     * @param city
     */
    private void setLocationText(String city) {
        // A non-empty cached locationArea replaces the passed city, so a city chosen through the
        // event is shown only while no area is cached.
        String area = PrefUtils.getString("locationArea", "");
        if (StringUtils.isEmpty(area)) {
            mLocationCityTv.setText(getLocationCity(city));
        } else {
            mLocationCityTv.setText(getLocationCity(StringUtils.formatString(area)));
        }

    }

    /**
     * Event是当前fragment定义的方法之类的，方法括号里面是eventbus封装好的一个model
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Messages are matched by exact string: chooseCity carries the picked city as its object
        // and triggers a reload of city products, and userInfoModel rereads credit data from
        // UserManager.
        if (event.getMessage().equals("chooseCity")) {
            setLocationText((String) event.getObject());
            if (mPresenter != null) {
                mPresenter.getCityProduct();
            }
        } else if (event.getMessage().equals("userInfoModel")) {
            if (UserManager.getInstance().getCreditInfoModel() != null) {
                if (!StringUtils.isEmpty(UserManager.getInstance().getCreditInfoModel().getCreditLimit())) {
                    // The limit string is parsed with Integer.valueOf, passed through
                    // formatInteger, parsed again and formatted; a non-numeric limit throws
                    // NumberFormatException here.
                    mRaiseAmountTextView.setText("" + StringUtils.formatString(Integer.valueOf(StringUtils.formatInteger(Integer.valueOf(UserManager.getInstance().getCreditInfoModel().getCreditLimit())))));
                } else {
                    mRaiseAmountTextView.setText("0");
                }
                if (!StringUtils.isEmpty(UserManager.getInstance().getCreditInfoModel().getCreditScore())) {
                    // The score goes through one parse and formatInteger; an empty score shows 0.
                    mRaiseScoreTextView.setText("" + StringUtils.formatInteger(Integer.valueOf(UserManager.getInstance().getCreditInfoModel().getCreditScore())));
                } else {
                    mRaiseScoreTextView.setText("0");
                }
            } else {
                // With no credit model at all, the amount reads 0.00, while an empty limit on an
                // existing model reads 0.
                mRaiseAmountTextView.setText("0.00");
                mRaiseScoreTextView.setText("0");
            }
        }

    }

    /**
     * 加... ...
     *
     * @param area 取出区
     * @return
     */
    private String getLocationCity(String area) {
        // Empty input gives the label 城市 (city); text longer than six characters keeps its first
        // six plus an ellipsis, so ABCDEFGH becomes ABCDEF... and ABCDEF stays as is.
        if (StringUtils.isEmpty(area)) {
            return "城市";
        } else if (area != null && area.length() > 6) {
            area = area.substring(0, 6) + "...";
        }
        return area;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Enter and exit events are sent only while isVisibleToUser is set, so each resume record
        // is matched by a pause record.
        if (isVisibleToUser) {
            // isVisibleToUser is inherited from BaseFragment; the HOME_IN event is logged with a
            // start label here and an exit label in onPause.
            CountlyUtils.userBehaviorStatistics(BuryPointType.HOME_IN, "启动", null, null);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (isVisibleToUser) {
            CountlyUtils.userBehaviorStatistics(BuryPointType.HOME_IN, "退出", null, null);
        }
    }

    /**
     * 获取产品数据
     *
     * @param loanProductList
     */
    public void setLoanProductList(List<LoanProductModel.ListBean> loanProductList) {
        // A null list keeps the current items, while an empty list clears the recommendations.
        if (loanProductList != null) {
            mLoanProductDatas.clear();
            mLoanProductDatas.addAll(loanProductList);
            mHomeLoanRecommendationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Null when the fragment was made through the empty constructor.
     */
    public OnTabCheckListener getListener() {
        return listener;
    }

    private void showAppIcon(AppiconModel model, ImageView imageView, TextView textView) {
        // Glide ties the request to the activity's lifecycle; the default options are built from a
        // transparent color resource before the icon URL loads into the slot.
        Glide.with(getActivity())
                .setDefaultRequestOptions(DrawableUtil.getOptions(R.color.transparent))
                .load(model.getIconUrl())
                .into(imageView);
        textView.setText(model.getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate; without it EventBus would keep a reference to the
        // destroyed fragment and keep calling Event.
        EventBus.getDefault().unregister(this);
    }

    public void setNewsNotice(NewsListModel newsNoticeList) {
        if (newsNoticeList != null) {
            // The cast needs getList to return an ArrayList at runtime, or a ClassCastException is
            // thrown; a null model leaves the bar and the list as they were.
            mNewsNoticeList = (ArrayList<NewsListModel.ListBean>) newsNoticeList.getList();
            if (mNewsNoticeList == null || mNewsNoticeList.isEmpty()) {
                mLlNotice.setVisibility(View.GONE);
            } else {
                mLlNotice.setVisibility(View.VISIBLE);
                ArrayList<String> noticeList = new ArrayList<>();
                // Titles are fed in list order, so position i in the scrolling view matches index
                // i of mNewsNoticeList, which getNowNoticeId depends on.
                for (int i = 0; i < mNewsNoticeList.size(); i++) {
                    noticeList.add(mNewsNoticeList.get(i).getTitle());
                }
                mNoticeLayoutView.setTextList(noticeList);
                mNoticeLayoutView.startAutoScroll();
            }
        }

    }

    /**
     * 控制公告栏
     *
     * @param isShowNotice
     */
    public void setNoticeIsShow(boolean isShowNotice) {
        // Changes only visibility; the stored notice list stays, so isCanOpenDetail can still
        // return true while the bar is hidden.
        if (isShowNotice) {
            mLlNotice.setVisibility(View.VISIBLE);
        } else {
            mLlNotice.setVisibility(View.GONE);
        }
    }

    /**
     * 获取公告ID
     *
     * @return
     */
    public int getNowNoticeId() {
        // Maps the scrolling view's current index back to the stored notice; this needs a
        // non-empty mNewsNoticeList, the condition isCanOpenDetail reports.
        return mNewsNoticeList.get(mNoticeLayoutView.getCurrentIndex()).getId();
    }

    /**
     * 是否可以跳转
     *
     * @return
     */
    public boolean isCanOpenDetail() {
        // True only when setNewsNotice has stored a non-empty list.
        return mNewsNoticeList == null || mNewsNoticeList.isEmpty() ? false : true;
    }

    /**
     * 设置贷款标题列表
     *
     * @param model
     */
    public void setLoanProductTitle(LoanProductTitleModel model) {
        // Unlike setLoanProductList, a null model or null list clears the grid instead of keeping
        // the old titles.
        mLoanTitleDatas.clear();
        if (model != null && model.getList() != null) {
            mLoanTitleDatas.addAll(model.getList());
        }
        mRecommendAdapter.notifyDataSetChanged();
    }

    /**
     * 获取城市
     *
     * @return 有缓存城市取缓存，否则取用户地区
     */
    public String getCurrentCity() {
        // The cached locationCity wins whenever it is present; the formatted user area, or an
        // empty string without user info, is only the default passed to PrefUtils.
        return PrefUtils.getString("locationCity", UserManager.getInstance().getUserInfoModel() != null ?
                StringUtils.formatString(UserManager.getInstance().getUserInfoModel().getArea()) : "");
    }

    /**
     * 开启或关闭刷新
     *
     * @param complete
     */
    public void setRefreshComplete(boolean complete) {
        // complete true stops the refresh indicator and false starts it; calls before init has
        // found the layout are ignored.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(!complete);
        }
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
    }

    public void setUserCredit(CreditInfoModel infoModel) {
    }

    /**
     * 设置app4个入口
     *
     * @param appiconModels
     */
    public void setAppIcon(ArrayList<AppiconModel> appiconModels) {
        // The list is stored even when null or empty, and in that case the entry views are not
        // touched. For 1 to 3 models, the unused slots are hidden; slots hidden by an earlier
        // list are shown again first.
        this.appiconModels = appiconModels;
        if (appiconModels == null || appiconModels.isEmpty())
            return;
        relativeLayout2.setVisibility(View.VISIBLE);
        relativeLayout3.setVisibility(View.VISIBLE);
        relativeLayout4.setVisibility(View.VISIBLE);
        switch (appiconModels.size()) {
            // Sizes above four match no case and keep all four slots visible, and the loop below
            // fills only indices 0 to 3; for example three models hide slot four and fill slots
            // one to three.
            case 1:
                relativeLayout2.setVisibility(View.GONE);
                relativeLayout3.setVisibility(View.GONE);
                relativeLayout4.setVisibility(View.GONE);
                break;
            case 2:
                relativeLayout3.setVisibility(View.GONE);
                relativeLayout4.setVisibility(View.GONE);
                break;
            case 3:
                relativeLayout4.setVisibility(View.GONE);
                break;
            case 4:
                break;
        }
        // Each index picks its fixed image and text pair, so model order decides slot order.
        for (int i = 0; i < appiconModels.size(); i++) {
            switch (i) {
                case 0:
                    showAppIcon(appiconModels.get(0), mFirstImageView, mFirstTextView);
                    break;
                case 1:
                    showAppIcon(appiconModels.get(1), mSecondImageView, mSecondTextView);
                    break;
                case 2:
                    showAppIcon(appiconModels.get(2), mThirdImageView, mThirdTextView);
                    break;
                case 3:
                    showAppIcon(appiconModels.get(3), mFourImageView, mFourTextView);
                    break;
            }
        }

    }

    @Override
    public String getTextTitle() {
        // Tab title text, 首页 (home page).
        return "首页";
    }

    /**
     * Returns the last list given to setAppIcon, null before the first call.
     */
    public ArrayList<AppiconModel> getAppiconModels() {
        return appiconModels;
    }
}
