/*
 * Shows the user centre tab: a header with the avatar and a masked name, a credit score badge,
 * menu rows and red-dot indicators. The layout is inflated once and reused across view
 * recreations. initView looks up the views, routes the rows' clicks to the presenter and sizes the
 * header spacers around the status bar. Each onResume asks the presenter for fresh data, and
 * setUserInfoData, setUserMessageCountData and setRedPoint are the public entry points that
 * repaint the header, the message dot and the record dot. The fragment stays registered on
 * EventBus from onCreate to onDestroy, so it can receive MessageEvent and post the combined
 * red-dot count.
 */
package com.alvatix.yinuo.main.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velbetia.fire.R;
import com.alvatix.yinuo.main.presenter.UserCenterPresenter;
import com.alvatix.yinuo.main.presenter.UserManager;
import com.alvatix.yinuo.misc.base.BaseFragment;
import com.alvatix.yinuo.misc.bean.MessageEvent;
import com.alvatix.yinuo.misc.utils.DrawableUtil;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.alvatix.yinuo.misc.utils.StatusBarUtil;
import com.alvatix.yinuo.utils.BuryPointType;
import com.alvatix.yinuo.utils.CountlyUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserCenterFragment extends BaseFragment<UserCenterFragment, UserCenterPresenter> {

    //header
    private RoundedImageView mHeadView;
    private TextView mPhoneNumber;
    private View rootView;
    //头部信息
    private View mHeaderView;
    //未读消息红点
    private View mMessageRedPointView;
    //信用报告的红点
    private View mRecordRedView;

    private TextView mScoreTextView;
    private View mScoreLl;
    private TextView mScoreStatusTextView;

    //item
    private View mCreditRecordItem;
    private LinearLayout mLoanSupermarketItem;
    private View mAccountingManagementItem;
    private View mLoanCalculatorItem;
    private View mMyMessageItem;
    private View mFeedBackItem;
    private View mSettingItem;
    private View mAboutRl;
    private View mProductView;
    /**
     * 头像加载配置
     */
    private RequestOptions mRequestOptions;
    //订单总数
    private int mMallOrder;

    public static UserCenterFragment newInstance() {
        return new UserCenterFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering needs at least one @Subscribe method, which Event provides. The matching
        // unregister in onDestroy stops the bus from holding this fragment after it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept in rootView and reused when the view is recreated. A reused
        // root must first leave its old parent, because a View can have only one parent and
        // attaching it to the new container while still attached would throw.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_user_center, null);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // initView runs on every call, so the lookups, click listeners, header offsets and product
        // visibility are applied again to the reused root.
        initView();
        return rootView;
    }

    private void initView() {
        //header
        mHeaderView = rootView.findViewById(R.id.layout_header);
        mHeadView = rootView.findViewById(R.id.iv_head);
        mPhoneNumber = rootView.findViewById(R.id.tv_phone_number);
        //item
        mCreditRecordItem = rootView.findViewById(R.id.item_credit_record);
        mLoanSupermarketItem = rootView.findViewById(R.id.item_loan_supermarket);
        mAccountingManagementItem = rootView.findViewById(R.id.rl_accounting_management);
        mLoanCalculatorItem = rootView.findViewById(R.id.rl_loan_calculator);
        mMyMessageItem = rootView.findViewById(R.id.item_my_message);
        mFeedBackItem = rootView.findViewById(R.id.rl_feed_back);
        mSettingItem = rootView.findViewById(R.id.item_setting);
        mAboutRl = rootView.findViewById(R.id.rl_about);
        mScoreTextView = rootView.findViewById(R.id.tv_score);
        mScoreLl = rootView.findViewById(R.id.ll_score);
        mScoreStatusTextView = rootView.findViewById(R.id.tv_score_status);
        mMessageRedPointView = rootView.findViewById(R.id.view_message_red_point);
        mRecordRedView = rootView.findViewById(R.id.view_point_record);

        // The drawable gets half the red point's width, so a 16px dot passes 8.
        int redWidth = getResources().getDimensionPixelSize(R.dimen.find_red_point_width);
        mMessageRedPointView.setBackground(DrawableUtil.getShapeDrawable(
                redWidth / 2, getResources().getColor(R.color.color_red_point)));
        // Shared by every avatar load in setUserInfoData: the image is center-cropped, and the
        // default head picture shows while it loads.
        mRequestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.ic_head_default);
        initEvent();
        initHeader();
        //有产品时显示产品区域，否则显示占位
        boolean isShowProduct = PrefUtils.getBoolean("isShowProduct", true);
        mProductView = rootView.findViewById(R.id.ll_product);
        View noProductSpaceView = rootView.findViewById(R.id.view_no_product_space);
        // The preference defaults to true, so with no stored value the product area is shown and
        // the spacer hidden.
        if (isShowProduct) {
            mProductView.setVisibility(View.VISIBLE);
            noProductSpaceView.setVisibility(View.GONE);
        } else {
            mProductView.setVisibility(View.GONE);
            noProductSpaceView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data is requested on every resume, not only the first, so coming back from another
        // screen shows current values.
        if (null != mPresenter) {
            mPresenter.getData();
        }
        // isVisibleToUser comes from BaseFragment. The enter event is logged only while this tab
        // is visible, and onPause logs the matching exit under the same condition.
        if (isVisibleToUser) {
            CountlyUtils.userBehaviorStatistics(BuryPointType.USER_IN, "启动", null, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isVisibleToUser) {
            CountlyUtils.userBehaviorStatistics(BuryPointType.USER_IN, "退出", null, null);
        }
    }

    /**
     * setLisenter
     */
    private void initEvent() {
        // All ten clickable views share the presenter as their one listener. This runs inside
        // initView after every one of these views has been found.
        mHeaderView.setOnClickListener(mPresenter);
        mCreditRecordItem.setOnClickListener(mPresenter);
        mMyMessageItem.setOnClickListener(mPresenter);
        mFeedBackItem.setOnClickListener(mPresenter);
        mSettingItem.setOnClickListener(mPresenter);
        mAboutRl.setOnClickListener(mPresenter);
        mLoanSupermarketItem.setOnClickListener(mPresenter);
        mLoanCalculatorItem.setOnClickListener(mPresenter);
        mAccountingManagementItem.setOnClickListener(mPresenter);
        mScoreLl.setOnClickListener(mPresenter);
    }

    private void initHeader() {
        //设置头部 getStatusBarHeight
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(getActivity());
        View viewOffsetHeader = rootView.findViewById(R.id.view_offset_header);
        ViewGroup.LayoutParams headerParams = viewOffsetHeader.getLayoutParams();
        headerParams.height = statusBarHeight;
        viewOffsetHeader.setLayoutParams(headerParams);
        View viewOffsetSetting = rootView.findViewById(R.id.view_offset_setting);
        int settingViewHeight;
        // When the height is known, the settings spacer is set to 0 and only the header spacer
        // offsets the layout.
        if (statusBarHeight == 0) {
            //取不到状态栏高度时用固定偏移
            settingViewHeight = getResources().getDimensionPixelSize(R.dimen.user_center_item_icon_width);
        } else {
            settingViewHeight = 0;
        }
        ViewGroup.LayoutParams settingParams = viewOffsetSetting.getLayoutParams();
        settingParams.height = settingViewHeight;
        viewOffsetSetting.setLayoutParams(settingParams);
    }

    @Override
    protected UserCenterPresenter createPresenter() {
        return new UserCenterPresenter();
    }

    /**
     * Fills the header and score from UserManager. Without user info (logged out) the header
     * shows the default picture and the login prompt. Without credit info the score shows "待评估".
     */
    public void setUserInfoData() {
        if (UserManager.getInstance().getUserInfoModel() != null) {
            // An empty icon leaves whatever picture the view already shows; it is not reset to the
            // default.
            if (!TextUtils.isEmpty(UserManager.getInstance().getUserInfoModel().getIcon())) {
                Glide.with(getActivity())
                        .setDefaultRequestOptions(mRequestOptions)
                        .load(UserManager.getInstance().getUserInfoModel().getIcon())
                        .into(mHeadView);
            }
            if (!TextUtils.isEmpty(UserManager.getInstance().getUserInfoModel().getName())) {

                // The name keeps its first three characters and everything from index 8 on, so an
                // 11-character name abcdefghijk shows as abc*****ijk. substring(8) needs the name
                // to have at least 8 characters.
                mPhoneNumber.setText(
                        UserManager.getInstance().getUserInfoModel().getName().substring(0, 3)
                                + "*****"
                                + UserManager.getInstance().getUserInfoModel().getName().substring(8));
            }
        } else {
            mHeadView.setImageResource(R.drawable.ic_head_default);
            mPhoneNumber.setText("登录/注册");
        }

        if (UserManager.getInstance().getCreditInfoModel() != null) {
            if (!TextUtils.isEmpty("" + UserManager.getInstance().getCreditInfoModel().getCreditScore())) {
                int creditScore = UserManager.getInstance().getCreditInfoModel().getCreditScore();
                // Scores below 300 count as not yet assessed. From 300 the number is shown, and
                // the label changes at 500 and 700: 450 gives "450分" with "有待提升", 650 gives
                // "信用良好", and 720 gives "信用优秀".
                if (creditScore < 300) {
                    mScoreTextView.setText("待评估");
                    mScoreStatusTextView.setText("信用\n分值");
                } else {
                    mScoreTextView.setText(creditScore + "分");
                    if (creditScore < 500) {
                        mScoreStatusTextView.setText("有待\n提升");
                    } else if (creditScore < 700) {
                        mScoreStatusTextView.setText("信用\n良好");
                    } else {
                        mScoreStatusTextView.setText("信用\n优秀");
                    }
                }
            } else {
                mScoreTextView.setText("待评估");
                mScoreStatusTextView.setText("信用\n分值");
            }
        } else {
            mScoreTextView.setText("待评估");
            mScoreStatusTextView.setText("信用\n分值");
        }
    }

    /**
     * 设置我的信息的未读消息红点
     *
     * @param count 未读消息数量
     */
    public void setUserMessageCountData(Integer count) {
        // A null count is treated like zero, so the dot is hidden.
        if (null != count && count > 0) {
            mMessageRedPointView.setVisibility(View.VISIBLE);
        } else {
            mMessageRedPointView.setVisibility(View.GONE);
        }
    }

    public void setRefreshComplete(boolean isOk) {
    }

    /**
     * mallOrder is stored for getMallOrder. Only recordCount drives the record dot, but the sum of
     * all three counts is posted as a userCenterPoint event: 2 records, 1 mall order and 0 cash
     * items post 3.
     */
    public void setRedPoint(int recordCount, int mallOrder, int cashCount) {
        mMallOrder = mallOrder;
        int count = recordCount + mallOrder + cashCount;
        // mRecordRedView stays null until initView has run, so an earlier call still posts the
        // event but skips the dot.
        if (mRecordRedView != null) {
            if (recordCount > 0) {
                mRecordRedView.setVisibility(View.VISIBLE);
            } else {
                mRecordRedView.setVisibility(View.GONE);
            }
        }
        MessageEvent messageEvent = new MessageEvent("userCenterPoint", count);
        EventBus.getDefault().post(messageEvent);
    }

    public int getMallOrder() {
        return mMallOrder;
    }

    /**
     * Delivered on the main thread. This fragment also receives its own userCenterPoint posts,
     * which fall through because only isShowCredit is matched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if ("isShowCredit".equals(messageEvent.getMessage())) {
            boolean isShowCredit = (Boolean) messageEvent.getObject();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
    }

    @Override
    public String getTextTitle() {
        return "我的";
    }
}
