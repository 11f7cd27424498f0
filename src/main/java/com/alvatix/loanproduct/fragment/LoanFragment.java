/*
 * Shows a paged list of loan products with tag, sort and filter controls, and passes every user
 * action to LoanPresenter, which calls back into the public setters here with the data it loads.
 * onCreateView inflates and wires the view once, caches it in rootView, and asks the presenter for
 * data on each call. mData backs the filter grid: setCheckData, resetCheck and getLoanDeadline all
 * work on that one list. mLoanProductList is filled page by page through setListData. The fragment
 * is subscribed to EventBus from onCreate to onDestroy, and a "chooseCity" message stores the city
 * and reloads the list from page 1.
 */
package com.alvatix.loanproduct.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.alvatix.library.image.ImageUtil;
import com.alvatix.loanproduct.R;
import com.alvatix.loanproduct.adapter.CreditCardAdapter;
import com.alvatix.loanproduct.adapter.LoanBrowseAdapter;
import com.alvatix.loanproduct.adapter.LoanCheckAdapter;
import com.alvatix.loanproduct.presenter.LoanPresenter;
import com.alvatix.yinuo.MixManager;
import com.alvatix.yinuo.misc.base.BaseFragment;
import com.alvatix.yinuo.misc.bean.MessageEvent;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.view.PullRefreshLayout;
import com.alvatix.yinuo.misc.view.RadioLayout;
import com.alvatix.yinuo.misc.view.RadioLayoutGroup;
import com.alvatix.yinuo.model.CommomDictModel;
import com.alvatix.yinuo.model.loanproduct.LoanProductModel;
import com.alvatix.yinuo.model.loanproduct.LoanProductTitleModel;
import com.alvatix.yinuo.model.usercenter.PageBean;
import com.alvatix.yinuo.utils.BuryPointType;
import com.alvatix.yinuo.utils.CountlyUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 贷款产品页
 */
public class LoanFragment extends BaseFragment<LoanFragment, LoanPresenter> {

    /**
     * Kept across onCreateView calls, so inflation and all of init's wiring happen only once per
     * fragment instance; later calls return this same view.
     */
    private View rootView;
    //列表
    private RecyclerView mRecyclerView;
    //标签
    private RecyclerView mTitleRecyclerView;
    //筛选view
    private RecyclerView mCheckRecyclerView;
    //没有数据view
    private View mEmptyView;
    //下拉刷新布局
    private PullRefreshLayout mSwipeRefreshLayout;
    //AppBar
    private AppBarLayout mAppbarLayout;
    //协调者
    private CoordinatorLayout mCoordinatorView;
    //金额筛选
    private EditText mMinMoneyEditText;
    /**
     * Read as raw text by getMaxMoney and cleared by resetCheck, together with mMinMoneyEditText.
     */
    private EditText mMaxMoneyEditText;
    //单选组
    private RadioLayoutGroup mRadioGroup;
    //筛选按钮
    private RadioLayoutGroup mCheckRadioGroup;

    /**
     * Labels that setTagList fills with the names of the first and second entries of the product
     * tag list.
     */
    private TextView mFkTv;
    private TextView mEdTv;
    //排序筛选标题按钮
    private RadioLayout mZhRl;
    /**
     * setTagList decides whether mFkRl and mEdRl are visible, while the checked state of mZhRl and
     * mSxRl decides whether showPaixu and showShaixuan open their panels.
     */
    private RadioLayout mFkRl;
    private RadioLayout mEdRl;
    private RadioLayout mSxRl;
    //筛选view
    private View mShaixuanView;
    //排序view
    private View mPaixuView;
    /**
     * 条件筛选view数据源
     */
    private ArrayList<CommomDictModel> mData = new ArrayList<>();
    /**
     * 列表数据源
     */
    private ArrayList<LoanProductModel.ListBean> mLoanProductList = new ArrayList<>();
    /**
     * 标签
     */
    private ArrayList<LoanProductTitleModel.ListBean> mLoanTitleList = new ArrayList<>();
    /**
     * 筛选
     */
    private LoanCheckAdapter mCheckLoanCheckAdapter;
    /**
     * 列表
     */
    private LoanBrowseAdapter mAdapter;
    /**
     * 标签
     */
    private CreditCardAdapter mTitleCardAdapter;

    /**
     * init registers this presenter as the click, checked-change, refresh and item-click listener,
     * so it must implement each of those interfaces.
     */
    @Override
    protected LoanPresenter createPresenter() {
        return new LoanPresenter();
    }

    /**
     * The arguments bundle is empty; the fragment reads nothing from it.
     */
    public static LoanFragment newInstance() {
        Bundle args = new Bundle();
        LoanFragment fragment = new LoanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getTextTitle() {
        return "产品";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registering here and unregistering in onDestroy keeps Event subscribed for the whole
        // fragment lifetime, even while its view is torn down and rebuilt.
        super.onCreate(savedInstanceState);
        //注册订阅者
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A reused view may still be attached to its previous container, and a view that has a
        // parent cannot be added to another one, so it is detached before being returned.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_loan, null);
            init();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // This runs on every call, including when the cached view is reused, so the data is
        // requested again each time the view is handed out.
        if (mPresenter != null) {
            mPresenter.getData();
        }
        return rootView;
    }

    /**
     * 页面初始化数据
     */
    private void init() {
        // The adapter holds the same mData list object, which is why setCheckData only refills
        // mData and notifies instead of creating a new adapter.
        if (mCheckLoanCheckAdapter == null) {
            mCheckLoanCheckAdapter = new LoanCheckAdapter(getActivity(), mData);
        }
        if (mCheckRecyclerView == null) {
            mCheckRecyclerView = rootView.findViewById(R.id.recycler_view_check);
            // Three-column grid. The decoration puts spaceWidth on all four sides of each cell, so
            // neighbouring cells end up twice that far apart: with a 6px dimension, cells sit 12px
            // apart and 6px from the edges.
            mCheckRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            mCheckRecyclerView.setAdapter(mCheckLoanCheckAdapter);
            final int spaceWidth = getResources().getDimensionPixelSize(R.dimen.loan_check_detail_item_offset);
            mCheckRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.left = spaceWidth;
                    outRect.right = spaceWidth;
                    outRect.top = spaceWidth;
                    outRect.bottom = spaceWidth;
                }
            });
        }

        //初始化控件
        mCoordinatorView = rootView.findViewById(R.id.layout_coordinator);
        mMinMoneyEditText = rootView.findViewById(R.id.et_min_money);
        mMaxMoneyEditText = rootView.findViewById(R.id.et_max_money);
        mRadioGroup = rootView.findViewById(R.id.radio_content);
        mCheckRadioGroup = rootView.findViewById(R.id.radio_check);
        //按钮重置
        rootView.findViewById(R.id.btn_reset).setOnClickListener(mPresenter);
        //按钮确认
        rootView.findViewById(R.id.btn_conform).setOnClickListener(mPresenter);
        rootView.findViewById(R.id.iv_loan_jc).setOnClickListener(mPresenter);
        rootView.findViewById(R.id.iv_loan_xy).setOnClickListener(mPresenter);
        //筛选view
        mShaixuanView = rootView.findViewById(R.id.view_shaixuan);
        //排序view
        mPaixuView = rootView.findViewById(R.id.ll_paixu);
        //排序view点击
        mPaixuView.setOnClickListener(mPresenter);
        //筛选view点击
        mShaixuanView.setOnClickListener(mPresenter);
        //绑定单选组Checked事件
        mRadioGroup.setOnCheckedChangeListener(mPresenter);
        //绑定筛选单选组
        mCheckRadioGroup.setOnCheckedChangeListener(mPresenter);

        //列表
        mRecyclerView = rootView.findViewById(R.id.recycler_view);
        // Vertical list backed by mLoanProductList, which setListData fills; it is passed to the
        // base class's load-more setup only after its adapter is set.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new LoanBrowseAdapter(getActivity(), mLoanProductList);
        mRecyclerView.setAdapter(mAdapter);
        setLoadMoreRecyclerView(mRecyclerView);

        //标签
        mTitleRecyclerView = rootView.findViewById(R.id.recycler_view_title);
        // Pre-fills the tags from JSON cached in preferences under "getLoanProductTypeList", so
        // they can show before the presenter answers; setTitleList later clears and replaces this
        // content.
        if (!StringUtils.isEmpty(PrefUtils.getString("getLoanProductTypeList", ""))) {
            LoanProductTitleModel loanTitleModel = new Gson().fromJson(PrefUtils.getString("getLoanProductTypeList", ""), LoanProductTitleModel.class);
            mLoanTitleList.addAll(loanTitleModel.getList());
            mTitleRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mTitleRecyclerView.setVisibility(View.GONE);
        }
        // Four columns of tags; the presenter handles item clicks.
        mTitleRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mTitleCardAdapter = new CreditCardAdapter(getContext(), mLoanTitleList);
        mTitleRecyclerView.setAdapter(mTitleCardAdapter);
        mTitleCardAdapter.setOnRecyclerViewItemClick(mPresenter);

        //没有数据view
        mEmptyView = rootView.findViewById(R.id.ll_empty);

        //下拉刷新
        mSwipeRefreshLayout = rootView.findViewById(R.id.layout_refresh);
        // Pull-to-refresh goes to the presenter, which ends the spinner through
        // setRefreshComplete.
        mSwipeRefreshLayout.setOnRefreshListener(mPresenter);

        //AppBar展开时才允许下拉刷新
        mAppbarLayout = rootView.findViewById(R.id.appbar_layout);
        mAppbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the AppBar is fully expanded and negative while it
                // collapses, so pull-to-refresh works only at full expansion and does not compete
                // with collapsing the bar.
                if (verticalOffset >= 0) {
                    mSwipeRefreshLayout.setEnabled(true);
                } else {
                    mSwipeRefreshLayout.setEnabled(false);
                }
            }
        });

        //排序筛选标题
        mZhRl = rootView.findViewById(R.id.rl_zh);
        mFkRl = rootView.findViewById(R.id.rl_fk);
        mEdRl = rootView.findViewById(R.id.rl_ed);
        mSxRl = rootView.findViewById(R.id.rl_sx);

        mFkTv = rootView.findViewById(R.id.tv_fk);
        mEdTv = rootView.findViewById(R.id.tv_ed);

        //动态设置排序筛选的宽度
        int screenWidth = ImageUtil.getScreenWidth(getActivity());
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mZhRl.getLayoutParams();
        layoutParams.width = screenWidth / 4;
        mZhRl.setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) mFkRl.getLayoutParams();
        layoutParams.width = screenWidth / 4;
        mFkRl.setLayoutParams(layoutParams);
        layoutParams = (LinearLayout.LayoutParams) mEdRl.getLayoutParams();
        layoutParams.width = screenWidth / 4;
        mEdRl.setLayoutParams(layoutParams);
        layoutParams = (LinearLayout.LayoutParams) mSxRl.getLayoutParams();
        layoutParams.width = screenWidth / 4;
        mSxRl.setLayoutParams(layoutParams);

        // Called last because it needs mFkRl, mEdRl, mFkTv and mEdTv to be bound first.
        setTagList();
    }

    /**
     * 根据产品标签设置排序项 (again once the presenter has loaded the tag list)
     */
    public void setTagList() {
        // With a null model or null list, or with an empty list, both tabs are hidden. One tag
        // shows only mFkRl, checked and labelled with item 0. Two or more tags show both, with
        // mFkRl checked and labelled with items 0 and 1; any further tags are ignored. Setting
        // both tabs visible first lets a later call bring back tabs that an earlier call hid.
        if (MixManager.getInstance().getProductTagListModel() != null && MixManager.getInstance().getProductTagListModel().getList() != null) {
            // Shown again when the list arrives after the tabs were hidden for want of it.
            mFkRl.setVisibility(View.VISIBLE);
            mEdRl.setVisibility(View.VISIBLE);
            if (MixManager.getInstance().getProductTagListModel().getList().size() == 0) {
                mFkRl.setVisibility(View.GONE);
                mEdRl.setVisibility(View.GONE);
            } else if (MixManager.getInstance().getProductTagListModel().getList().size() == 1) {
                mEdRl.setVisibility(View.GONE);
                mFkRl.setChecked(true);
                mFkTv.setText(MixManager.getInstance().getProductTagListModel().getList().get(0).getName());
            } else {
                mFkRl.setChecked(true);
                mFkTv.setText(MixManager.getInstance().getProductTagListModel().getList().get(0).getName());
                mEdTv.setText(MixManager.getInstance().getProductTagListModel().getList().get(1).getName());
            }
        } else {
            mFkRl.setVisibility(View.GONE);
            mEdRl.setVisibility(View.GONE);
        }
    }

    /**
     * 新筛选数据
     *
     * @param list 返回结构数据
     */
    public void setCheckData(ArrayList<CommomDictModel> list) {
        // A null list is ignored and the old options stay. Items are copied into mData instead of
        // replacing the reference, because the adapter holds mData itself.
        if (list != null) {
            mData.clear();
            mData.addAll(list);
            mCheckLoanCheckAdapter.notifyDataSetChanged();

        }
    }

    /**
     * 恢复筛选默认条件
     */
    public void resetCheck() {
        // Clears only the amount fields and the checked flags of the options; the radio groups
        // keep their selection and no reload is started here.
        mMinMoneyEditText.setText("");
        mMaxMoneyEditText.setText("");
        if (mData != null) {
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).isCheck()) {
                    mData.get(i).setCheck(false);
                }
            }
            mCheckLoanCheckAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 展开隐藏筛选view
     */
    public void showShaixuan() {
        // A toggle: a visible mShaixuanView is hidden, and a hidden one opens only while mSxRl is
        // checked. mPaixuView is always closed, so the two panels are never open together.
        if (mShaixuanView.getVisibility() == View.VISIBLE) {
            mShaixuanView.setVisibility(View.GONE);
        } else {
            if (mSxRl.isChecked()) {
                mShaixuanView.setVisibility(View.VISIBLE);
            }
        }
        mPaixuView.setVisibility(View.GONE);
    }

    /**
     * 展开排序view
     */
    public void showPaixu() {
        // Mirror of showShaixuan: opens only while mZhRl is checked, and always closes
        // mShaixuanView.
        if (mPaixuView.getVisibility() == View.VISIBLE) {
            mPaixuView.setVisibility(View.GONE);
        } else {
            if (mZhRl.isChecked()) {
                mPaixuView.setVisibility(View.VISIBLE);
            }
        }
        mShaixuanView.setVisibility(View.GONE);
    }

    /**
     * 隐藏排序view
     */
    public void hidePaixu() {
        // Unchecking mZhRl as well means a later showPaixu will not reopen the panel until the tab
        // is checked again.
        mZhRl.setChecked(false);
        mPaixuView.setVisibility(View.GONE);
    }

    /**
     * 隐藏筛选view
     */
    public void hideShaixuan() {
        // Unchecks mSxRl, so showShaixuan stays closed until that tab is checked again.
        mSxRl.setChecked(false);
        mShaixuanView.setVisibility(View.GONE);
    }

    /**
     * 获取筛选的贷款期限
     *
     * @return str
     */
    public String getLoanDeadline() {
        // Joins the item values of the checked options with commas, so checked values "A" and "B"
        // give "A,B". It returns an empty string when nothing is checked and null when no options
        // are loaded.
        if (mData != null && !mData.isEmpty()) {
            StringBuilder str = new StringBuilder();
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).isCheck()) {
                    if (str.length() > 0) {
                        str.append(",");
                    }
                    str.append(mData.get(i).getItemValue());
                }
            }
            return str.toString();
        }
        return null;
    }

    /**
     * 输入最大金额
     *
     * @return str
     */
    public String getMaxMoney() {
        // Returned exactly as typed, or empty after resetCheck; no number parsing happens here.
        return mMaxMoneyEditText.getText().toString();
    }

    /**
     * 输入最小金额
     *
     * @return str
     */
    public String getMinMoney() {
        return mMinMoneyEditText.getText().toString();
    }

    /**
     * 填充列表数据
     *
     * @param listItems 列表实体类
     */
    public void setListData(LoanProductModel listItems) {
        // A null model is ignored. Page 0 or 1 replaces the list and later pages append: page 1
        // with 10 items followed by page 2 with 10 items leaves 20. If the page info is missing,
        // nothing changes, and the items in the response are dropped.
        if (listItems == null){
            return;
        }
        PageBean pageBean = listItems.getPage();
        if (pageBean != null) {
            if (pageBean.getCurrentPage() == 1 || pageBean.getCurrentPage() == 0) {
                mLoanProductList.clear();
            }
            mMaxPage = pageBean.getTotalPage();
            mLoanProductList.addAll(listItems.getList());
            mAdapter.notifyEmptyAll(mEmptyView, mRecyclerView);
        }
    }

    /**
     * Asks the presenter for list data again; the page number in the response then decides in
     * setListData whether items replace or append.
     */
    @Override
    protected void onLoadMore(RecyclerView recyclerView) {
        super.onLoadMore(recyclerView);
        if (mPresenter != null) {
            mPresenter.getListData();
        }
    }


    /**
     * 填充标签数据
     *
     * @param listData 标签实体类
     */
    public void setTitleList(LoanProductTitleModel listData) {
        // Clearing first means a null or empty response hides the tag grid and also drops the tags
        // cached by init.
        mLoanTitleList.clear();
        if (listData != null && listData.getList() != null && !listData.getList().isEmpty()) {
            mLoanTitleList.addAll(listData.getList());
            mTitleRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mTitleRecyclerView.setVisibility(View.GONE);
        }
        mTitleCardAdapter.notifyDataSetChanged();
    }

    /**
     * 滚动到顶部
     */
    public void scrollToTop() {
        //取出推荐布局高度
        int recommendRootHeight = getResources().getDimensionPixelSize(R.dimen.loan_product_header_recommend_height);
        //取出banner底部布局高度
        int bannerBottomHeight = getResources().getDimensionPixelSize(R.dimen.credit_banner_bottom_layout_height);
        //取出间距
        int padding = getResources().getDimensionPixelSize(R.dimen.misc_padding);
        //取出上边距
        int firstLayoutMargin = getResources().getDimensionPixelSize(R.dimen.estimated_limit_first_layout_second_layout_top_margin);
        //获取顶部距离
        int scroll = recommendRootHeight + bannerBottomHeight + padding + firstLayoutMargin;
        ((CoordinatorLayout.LayoutParams) mAppbarLayout.getLayoutParams()).getBehavior()
                .onNestedPreScroll(mCoordinatorView, mAppbarLayout, mRecyclerView, 0, scroll, new int[]{0, 0}, 0);
    }

    /**
     * 获取当前定位城市
     */
    public String getCurrentCity() {
        // The stored "locationCity" preference wins; otherwise the user's formatted area is used,
        // or an empty string when no user info exists.
        return PrefUtils.getString("locationCity", MixManager.getInstance().getUserInfoModel() != null ? StringUtils.formatString(MixManager.getInstance().getUserInfoModel().getArea()) : "");
    }

    /**
     * 方法必须要用@Subscribe修饰
     * 修饰后回调
     * 选择完城市，保存城市，列表重新刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        //选取城市
        if (event.getMessage().equals("chooseCity")) {
            // Only the "chooseCity" message is handled, and its object is cast to String. The city
            // is stored where getCurrentCity reads it, pageNum goes back to 1, and the list is
            // requested again. ThreadMode.MAIN delivers the message on the main thread.
            PrefUtils.putString("locationCity", (String) event.getObject());
            //重置页码
            pageNum = 1;
            if (mPresenter != null) {
                mPresenter.getListData();
            }
        }
    }

    @Override
    public void onDestroy() {
        //取消订阅者
        EventBus.getDefault().unregister(this);
        // Unsubscribing before super.onDestroy stops Event from running on a destroyed fragment.
        super.onDestroy();
    }

    /**
     * 设置刷新完毕
     */
    public void setRefreshComplete(boolean isComplete) {
        // true stops the spinner and false shows it. The null check covers calls that arrive
        // before init has bound the layout.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(!isComplete);
        }
    }

    /**
     * Sets the inherited page counter back to 1, as Event does, but starts no request.
     */
    public void setResetPage() {
        pageNum = 1;
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        // Records the PRODUCT_LOAN_IN statistics event each time the base class reports the
        // fragment as visible to the user.
        CountlyUtils.userBehaviorStatistics(BuryPointType.PRODUCT_LOAN_IN);
    }
}
