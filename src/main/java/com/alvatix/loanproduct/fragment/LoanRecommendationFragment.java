/*
 * Shows a tab page that pages between a loan list and, when enabled, a credit-card list, with a
 * radio row linked to a ViewPager. onCreateView inflates the layout once and init builds the
 * pager. Later calls reuse the cached root view after detaching it from its old parent. Whether
 * the second page exists is read from the "isShowCredit" preference at build time, then switched
 * at runtime by EventBus messages of the same name, which edit the same mFragments list the
 * adapter was built on. A button leads to the estimated limit screen once the login check passes.
 */
package com.alvatix.loanproduct.fragment;

import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvatix.loanproduct.R;
import com.alvatix.loanproduct.acitivity.EstimatedLimitActivity;
import com.alvatix.yinuo.adapter.FragmentAdapter;
import com.alvatix.yinuo.misc.base.BaseFragment;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.bean.MessageEvent;
import com.alvatix.yinuo.misc.utils.DrawableUtil;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.alvatix.yinuo.misc.utils.StatusBarUtil;
import com.alvatix.yinuo.misc.view.RadioLayoutGroup;
import com.alvatix.yinuo.utils.BuryPointType;
import com.alvatix.yinuo.utils.CountlyUtils;
import com.alvatix.yinuo.utils.IntentUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoanRecommendationFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Inflated once and kept while the instance lives, so init runs only on the first onCreateView
     * of this fragment.
     */
    private View rootView;
    private RadioLayoutGroup mRadioGroup;
    /**
     * The adapter holds this same list instance. Event and init change it, and getTextTitle, check
     * and onUserVisible index into it with the radio group's checked position.
     */
    private ArrayList<BaseFragment> mFragments;
    private FragmentAdapter mFragmentAdapter;
    private ViewPager mViewPager;
    private View mRadioTextTwoView;
    private LoanFragment loanFragment;
    private CreditCardFragment creditCardFragment;
    private int mType;

    /**
     * Stores type under the "type" argument key, which init reads back with a default of 0.
     */
    public static LoanRecommendationFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        LoanRecommendationFragment fragment = new LoanRecommendationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When rootView already exists the view is being reused, so it must first leave its
        // previous parent; adding a view that still has a parent throws IllegalStateException.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_loan_recommendation, null);
            init();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription lasts as long as the fragment instance, paired with the unregister in
        // onDestroy rather than with the view's lifecycle.
        EventBus.getDefault().register(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns null; onStart calls getData only when mPresenter is non-null.
        return null;
    }

    private void init() {
        mType = getArguments().getInt("type", 0);
        // Sets the header spacer's height to the status bar height so the content starts below it;
        // the cast requires the spacer's parent to be a LinearLayout.
        View viewOffSetHeard = rootView.findViewById(R.id.view_offset_header);
        LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams) viewOffSetHeard.getLayoutParams());
        layoutParams.height = StatusBarUtil.getStatusBarHeight(getContext());
        viewOffSetHeard.setLayoutParams(layoutParams);
        mRadioTextTwoView = rootView.findViewById(R.id.radio_two);
        mViewPager = rootView.findViewById(R.id.view_pager);
        mFragments = new ArrayList<>();
        loanFragment = LoanFragment.newInstance();
        // Both pages are created up front so Event can add and remove the credit page without
        // building it again.
        creditCardFragment = CreditCardFragment.newInstance(0);
        // When "isShowCredit" is false (the default is true), the second radio tab is hidden and
        // the pager holds only loanFragment; otherwise the credit cards are the second page.
        if (!PrefUtils.getBoolean("isShowCredit", true)) {
            mRadioTextTwoView.setVisibility(View.GONE);
            mFragments.add(loanFragment);
        } else {
            mFragments.add(loanFragment);
            mFragments.add(creditCardFragment);
        }
        mFragmentAdapter = new FragmentAdapter(getChildFragmentManager(), getActivity(), mFragments);
        mViewPager.setAdapter(mFragmentAdapter);
        // The limit equals the page count, 1 or 2, so every page stays alive while swiping instead
        // of being recreated.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mRadioGroup = rootView.findViewById(R.id.radio_content);
        // Links the radio group to the pager; getCheckPositon then serves as the page index in the
        // methods below.
        mRadioGroup.setCheckWithViewPager(mViewPager);
        mRadioGroup.setScrollAnimal(false);
        mRadioGroup.setOnCheckedChangeListener(new RadioLayoutGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int viewId, int position) {
                // Stops on a checked position past the end of the list, e.g. position 1 after
                // Event has cut the list to one page.
                if (mFragments == null || mRadioGroup == null || mFragments.size() <= mRadioGroup.getCheckPositon()) {
                    return;
                }
                BaseFragment baseFragment = mFragments.get(mRadioGroup.getCheckPositon());
                String title = baseFragment.getTextTitle();
            }
        });
        rootView.findViewById(R.id.ll_money_up).setOnClickListener(this);
        ImageView imageView = (ImageView) (rootView.findViewById(R.id.iv_img));
        int color = getActivity().getResources().getColor(R.color.color_amount_ascension_rz_text);
        // SRC_IN keeps the image's alpha and replaces its colours with the resolved colour.
        imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        // onUserVisible can arrive before init has built the list; with an empty list the loop
        // does nothing.
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        for (int i = 0; i < mFragments.size(); i++) {
            // Visibility is passed to every child page, not just the checked one.
            mFragments.get(i).setUserVisibleHint(true);
        }
        if (mFragments == null || mRadioGroup == null || mFragments.size() <= mRadioGroup.getCheckPositon()) {
            return;
        }
        BaseFragment baseFragment = mFragments.get(mRadioGroup.getCheckPositon());
    }


    /**
     * The enabled state gets the filled theme drawable; the empty state set matches every other
     * state, which gets the outlined drawable.
     */
    private StateListDrawable getSelector(float... radii) {
        return DrawableUtil.getSelector(new int[]{android.R.attr.state_enabled}, getCheckDrawable(radii),
                new int[]{}, getUnCheckDrawable(radii));
    }

    /**
     * Transparent fill with a theme-coloured stroke of stroke_width; radii are passed through as
     * the corner radii.
     */
    private GradientDrawable getUnCheckDrawable(float... radii) {
        return DrawableUtil.getShapeDrawable(getResources().getColor(R.color.transparent),
                getResources().getDimensionPixelOffset(R.dimen.stroke_width),
                getResources().getColor(R.color.color_theme), radii);
    }

    /**
     * Filled with the theme colour with a stroke width of 0; radii again become the corner radii.
     */
    private GradientDrawable getCheckDrawable(float... radii) {
        return DrawableUtil.getShapeDrawable(getResources().getColor(R.color.color_theme),
                0, R.color.transparent, radii);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mPresenter != null)
            mPresenter.getData();
    }

    @Override
    public String getTextTitle() {
        // Returns an empty string before init or when the position is out of range, e.g. position
        // 1 with a single page; otherwise the checked child's title.
        if (mFragments == null || mRadioGroup == null || mFragments.size() <= mRadioGroup.getCheckPositon()) {
            return "";
        }
        BaseFragment baseFragment = mFragments.get(mRadioGroup.getCheckPositon());
        return baseFragment.getTextTitle();
    }

    @Override
    public void check(int i) {
        // Ignores indices outside the current list, so with the credit page hidden check(1) does
        // nothing.
        if (mFragments == null || i < 0 || i >= mFragments.size()) {
            return;
        }
        mRadioGroup.setCheckItem(i);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_money_up) {
            // The analytics event is logged before the login check, so it is recorded whether or
            // not the user is logged in.
            CountlyUtils.userBehaviorStatistics(BuryPointType.PRODUCT_LOAN_ESTIMATED_LIMIT_BUTTON_IN,null,null,null);
            if (IntentUtil.checkLogin(getActivity())) {
                IntentUtil.startActivity(getActivity(), EstimatedLimitActivity.class);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // The list instance given to the adapter is changed in place and then the adapter is
        // notified. The false branch leaves only loanFragment and hides the second tab; the true
        // branch shows it with the credit cards.
        if ("isShowCredit".equals(messageEvent.getMessage())) {
            // Unboxes the payload, so the message object must be a non-null Boolean.
            if (!(Boolean) messageEvent.getObject()) {
                mRadioTextTwoView.setVisibility(View.GONE);
                mFragments.clear();
                mFragments.add(loanFragment);
                mFragmentAdapter.notifyDataSetChanged();
            } else {
                mRadioTextTwoView.setVisibility(View.VISIBLE);
                mFragments.clear();
                mFragments.add(loanFragment);
                mFragments.add(creditCardFragment);
                mFragmentAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Entry is logged on resume and exit on pause, each only when isVisibleToUser is set,
        // which keeps the pair balanced.
        if(isVisibleToUser) {
            CountlyUtils.userBehaviorStatistics(BuryPointType.PRODUCT_LOAN_IN, "启动", null, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(isVisibleToUser) {
            CountlyUtils.userBehaviorStatistics(BuryPointType.PRODUCT_LOAN_IN, "退出", null, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
