/*
 * Lists purchasable packs in four checkable groups, each a three-column grid, and keeps a running
 * total of whatever the user has picked. RefreshData fills and shows or hides each group from a
 * map keyed "2", "3", "4" and "7". A pack tap or a group-header tap changes that group's selection
 * list and then always calls calculate(). calculate() recomputes the total and discount labels and
 * rebuilds mAllList. The presenter receives the submit-button and title clicks and can read the
 * result through getAllList() and getTotalMoney().
 */
package com.alvatix.yinuo.usercenter.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.velbetia.fire.R;
import com.alvatix.library.recycler.OnRecyclerViewItemClickListener;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.view.RadioLayout;
import com.alvatix.yinuo.model.credit.PackModel;
import com.alvatix.yinuo.usercenter.adapter.UserBuyPackageAdapter;
import com.alvatix.yinuo.usercenter.presenter.UserBuyPackagePresenter;
import com.alvatix.yinuo.utils.KxjsUtil;

import java.util.ArrayList;

public class UserBuyPackageActivity extends BaseActivity<UserBuyPackageActivity, UserBuyPackagePresenter> {

    /**
     * Group containers; each one's checked state says whether its group counts toward the total,
     * and each has a touch listener that toggles it.
     */
    private RadioLayout mDqLl;
    private RadioLayout mXyLl;
    private RadioLayout mThLl;
    private RadioLayout mDtLl;

    private RecyclerView mDqRecyclerView;
    private RecyclerView mXyRecyclerView;
    private RecyclerView mThRecyclerView;
    private RecyclerView mDtRecyclerView;

    /**
     * Per-group selection lists, holding zero or one pack after any click handler runs; the same
     * list objects are handed to the adapters at construction.
     */
    private ArrayList<PackModel> mDqList = new ArrayList<>();
    private ArrayList<PackModel> mXyList = new ArrayList<>();
    private ArrayList<PackModel> mThList = new ArrayList<>();
    private ArrayList<PackModel> mDtList = new ArrayList<>();
    /**
     * Union of the four selections in group order, rebuilt at the end of every calculate() call
     * and returned by getAllList().
     */
    private ArrayList<PackModel> mAllList = new ArrayList<>();

    private TextView mTotalMoneyTv;
    private TextView mDiscountMoneyTv;

    /**
     * Both start at "0", so reading the total before any selection yields "0" rather than null.
     */
    private String mTotalMoney = "0";
    private String mDiscountMoney = "0";

    private Button mSubmitOrdersBtn;

    private UserBuyPackageAdapter mDqAdapter;
    private UserBuyPackageAdapter mXyAdapter;
    private UserBuyPackageAdapter mThAdapter;
    private UserBuyPackageAdapter mDtAdapter;

    private TextView mDqjcTitleTextView;

    private TextView mXypgTitleTextView;

    private TextView mThfxTitleTextView;

    private TextView mDtjdTitleTextView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_buy_package);
    }

    @Override
    protected void init() {
        mDqLl = findViewById(R.id.ll_dq);
        mXyLl = findViewById(R.id.ll_xy);
        mThLl = findViewById(R.id.ll_th);
        mDtLl = findViewById(R.id.ll_dt);

        mDqRecyclerView = findViewById(R.id.recycler_view_dq);
        mXyRecyclerView = findViewById(R.id.recycler_view_xy);
        mThRecyclerView = findViewById(R.id.recycler_view_th);
        mDtRecyclerView = findViewById(R.id.recycler_view_dt);

        mTotalMoneyTv = findViewById(R.id.tv_total_money);
        mDiscountMoneyTv = findViewById(R.id.tv_discount_money);

        mSubmitOrdersBtn = findViewById(R.id.btn_submit_orders);

        // Every group repeats the same setup: a vertical three-column grid with nested scrolling
        // off, so the outer layout does all the scrolling.
        GridLayoutManager dqManager = new GridLayoutManager(this, 3);
        dqManager.setOrientation(GridLayoutManager.VERTICAL);
        dqManager.setSmoothScrollbarEnabled(true);
        mDqAdapter = new UserBuyPackageAdapter(this, mDqList);
        mDqRecyclerView.setNestedScrollingEnabled(false);
        mDqRecyclerView.setLayoutManager(dqManager);
        mDqRecyclerView.setAdapter(mDqAdapter);

        GridLayoutManager xyManager = new GridLayoutManager(this, 3);
        xyManager.setOrientation(GridLayoutManager.VERTICAL);
        xyManager.setSmoothScrollbarEnabled(true);
        mXyAdapter = new UserBuyPackageAdapter(this, mXyList);
        mXyRecyclerView.setNestedScrollingEnabled(false);
        mXyRecyclerView.setLayoutManager(xyManager);
        mXyRecyclerView.setAdapter(mXyAdapter);

        GridLayoutManager thManager = new GridLayoutManager(this, 3);
        thManager.setOrientation(GridLayoutManager.VERTICAL);
        thManager.setSmoothScrollbarEnabled(true);
        mThAdapter = new UserBuyPackageAdapter(this, mThList);
        mThRecyclerView.setNestedScrollingEnabled(false);
        mThRecyclerView.setLayoutManager(thManager);
        mThRecyclerView.setAdapter(mThAdapter);

        GridLayoutManager dtManager = new GridLayoutManager(this, 3);
        dtManager.setOrientation(GridLayoutManager.VERTICAL);
        dtManager.setSmoothScrollbarEnabled(true);
        mDtAdapter = new UserBuyPackageAdapter(this, mDtList);
        mDtRecyclerView.setNestedScrollingEnabled(false);
        mDtRecyclerView.setLayoutManager(dtManager);
        mDtRecyclerView.setAdapter(mDtAdapter);

        mDqjcTitleTextView = findViewById(R.id.tv_dqjc_title);
        mXypgTitleTextView = findViewById(R.id.tv_xypg_title);
        mThfxTitleTextView = findViewById(R.id.tv_thfx_title);
        mDtjdTitleTextView = findViewById(R.id.tv_dtjd_title);
    }

    @Override
    protected void initEvents() {
        setTitleClickListener(mPresenter);
        mSubmitOrdersBtn.setOnClickListener(mPresenter);
        // One shared listener serves all four groups and tells them apart by view id.
        mDqLl.setOnTouchCheckListener(mCheckedChangeListener);
        mXyLl.setOnTouchCheckListener(mCheckedChangeListener);
        mThLl.setOnTouchCheckListener(mCheckedChangeListener);
        mDtLl.setOnTouchCheckListener(mCheckedChangeListener);
        // A pack tap marks the group checked, keeps only the tapped position checked in the
        // adapter, and replaces the group's selection with that single pack before recomputing.
        // The other three handlers below do the same for their groups.
        mDqAdapter.setOnRecyclerViewItemClick(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                mDqLl.setChecked(true);
                mDqAdapter.resetOtherCheck(position);
                mDqList.clear();
                mDqList.add((PackModel) o);
                calculate();
            }
        });
        mXyAdapter.setOnRecyclerViewItemClick(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                mXyLl.setChecked(true);
                mXyAdapter.resetOtherCheck(position);
                mXyList.clear();
                mXyList.add((PackModel) o);
                calculate();
            }
        });
        mThAdapter.setOnRecyclerViewItemClick(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                mThLl.setChecked(true);
                mThAdapter.resetOtherCheck(position);
                mThList.clear();
                mThList.add((PackModel) o);
                calculate();
            }
        });
        mDtAdapter.setOnRecyclerViewItemClick(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                mDtLl.setChecked(true);
                mDtAdapter.resetOtherCheck(position);
                mDtList.clear();
                mDtList.add((PackModel) o);
                calculate();
            }
        });
    }

    /**
     * Each key is handled alike. If the key is missing or maps to an empty list, its group is
     * hidden. Otherwise the group is shown, the list goes to the adapter, and the header title
     * comes from the first pack's report type. The selection lists are not touched here.
     */
    public void RefreshData(LinkedTreeMap<String, ArrayList<PackModel>> listMap) {
        if (listMap.get("2") != null && listMap.get("2").size() > 0) {
            mDqjcTitleTextView.setText(StringUtils.formatString(listMap.get("2").get(0).getReportTypeStr()));
            mDqAdapter.setData(listMap.get("2"));
            mDqLl.setVisibility(View.VISIBLE);
        } else {
            mDqLl.setVisibility(View.GONE);
        }
        if (listMap.get("3") != null && listMap.get("3").size() > 0) {
            mXypgTitleTextView.setText(StringUtils.formatString(listMap.get("3").get(0).getReportTypeStr()));
            mXyAdapter.setData(listMap.get("3"));
            mXyLl.setVisibility(View.VISIBLE);
        } else {
            mXyLl.setVisibility(View.GONE);
        }
        if (listMap.get("4") != null && listMap.get("4").size() > 0) {
            mThfxTitleTextView.setText(StringUtils.formatString(listMap.get("4").get(0).getReportTypeStr()));
            mThAdapter.setData(listMap.get("4"));
            mThLl.setVisibility(View.VISIBLE);
        } else {
            mThLl.setVisibility(View.GONE);
        }
        if (listMap.get("7") != null && listMap.get("7").size() > 0) {
            mDtjdTitleTextView.setText(StringUtils.formatString(listMap.get("7").get(0).getReportTypeStr()));
            mDtAdapter.setData(listMap.get("7"));
            mDtLl.setVisibility(View.VISIBLE);
        } else {
            mDtLl.setVisibility(View.GONE);
        }
    }

    @Override
    protected UserBuyPackagePresenter createPresenter() {
        return new UserBuyPackagePresenter();
    }

    /**
     * Toggles the touched group. Unchecking clears that adapter's checks, since -1 matches no item
     * position, and empties the group's selection. Checking a group without picking a pack adds
     * nothing to the total. An unknown id changes nothing, but calculate() still runs.
     */
    RadioLayout.OnTouchCheckListener mCheckedChangeListener = new RadioLayout.OnTouchCheckListener() {
        @Override
        public void onTouchChecked(int id) {
            switch (id) {
                case R.id.ll_dq:
                    mDqLl.setChecked(!mDqLl.isChecked());
                    if (!mDqLl.isChecked()) {
                        mDqAdapter.resetOtherCheck(-1);
                        mDqList.clear();
                    }
                    break;
                case R.id.ll_xy:
                    mXyLl.setChecked(!mXyLl.isChecked());
                    if (!mXyLl.isChecked()) {
                        mXyAdapter.resetOtherCheck(-1);
                        mXyList.clear();
                    }
                    break;
                case R.id.ll_th:
                    mThLl.setChecked(!mThLl.isChecked());
                    if (!mThLl.isChecked()) {
                        mThAdapter.resetOtherCheck(-1);
                        mThList.clear();
                    }
                    break;
                case R.id.ll_dt:
                    mDtLl.setChecked(!mDtLl.isChecked());
                    if (!mDtLl.isChecked()) {
                        mDtAdapter.resetOtherCheck(-1);
                        mDtList.clear();
                    }
                    break;
            }
            calculate();
        }
    };

    /**
     * Each group contributes "0" unless it holds a selection. With a selection, its price is the
     * pack amount and its discount is report pack price minus pack amount. For example, amount
     * "80" and report price "100" give price "80" and discount "20". Amounts stay strings and are
     * combined through KxjsUtil.
     */
    private void calculate() {
        String mDqPrice = "0";
        String mXyPrice = "0";
        String mThPrice = "0";
        String mDtPrice = "0";

        String mDqDiscount = "0";
        String mXyDiscount = "0";
        String mThDiscount = "0";
        String mDtDiscount = "0";

        if (mDqList.size() > 0) {
            PackModel packModel = mDqList.get(0);
            // Any exception is swallowed. If getPackAmount succeeds and the subtraction throws,
            // the price is kept but the discount stays "0".
            try {
                mDqPrice = packModel.getPackAmount();
                mDqDiscount = KxjsUtil.sub(packModel.getReportPackPrice(), packModel.getPackAmount());
            } catch (Exception e) {
            }
        }
        if (mXyList.size() > 0) {
            PackModel packModel = mXyList.get(0);
            try {
                mXyPrice = packModel.getPackAmount();
                mXyDiscount = KxjsUtil.sub(packModel.getReportPackPrice(), packModel.getPackAmount());
            } catch (Exception e) {
            }
        }
        if (mThList.size() > 0) {
            PackModel packModel = mThList.get(0);
            try {
                mThPrice = packModel.getPackAmount();
                mThDiscount = KxjsUtil.sub(packModel.getReportPackPrice(), packModel.getPackAmount());
            } catch (Exception e) {
            }
        }
        if (mDtList.size() > 0) {
            PackModel packModel = mDtList.get(0);
            try {
                mDtPrice = packModel.getPackAmount();
                mDtDiscount = KxjsUtil.sub(packModel.getReportPackPrice(), packModel.getPackAmount());
            } catch (Exception e) {
            }
        }

        // Summed in pairs: (dq + xy) + (th + dt). For example, "80", "0", "50" and "0" give "130".
        mTotalMoney = KxjsUtil.add(KxjsUtil.add(mDqPrice, mXyPrice), KxjsUtil.add(mThPrice, mDtPrice));
        mDiscountMoney = KxjsUtil.add(KxjsUtil.add(mDqDiscount, mXyDiscount), KxjsUtil.add(mThDiscount, mDtDiscount));

        mTotalMoneyTv.setText("￥" + mTotalMoney);
        mDiscountMoneyTv.setText("￥" + mDiscountMoney);

        // Rebuilt from scratch so a cleared group drops out of the list handed to the presenter.
        mAllList.clear();
        mAllList.addAll(mDqList);
        mAllList.addAll(mXyList);
        mAllList.addAll(mThList);
        mAllList.addAll(mDtList);
    }

    public ArrayList<PackModel> getAllList() {
        return mAllList;
    }

    public String getTotalMoney() {
        return mTotalMoney;
    }
}
