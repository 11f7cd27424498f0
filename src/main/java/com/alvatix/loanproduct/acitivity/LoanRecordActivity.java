/*
 * Shows a user's loan records in two switchable lists, applied and browsed, above a three-column
 * grid of recommended products. The radio group and all three adapters report to the presenter.
 * Selecting a tab calls setCheckPosition, which swaps the visible list, resets that tab's page to
 * 1 and asks the presenter to reload. The query values are exposed through getType, getPageNum and
 * getPageSize, and results come back through setRecordData and setRecommendData. The fields mType,
 * checkPosition and pageNum are the state shared between these calls.
 */
package com.alvatix.loanproduct.acitivity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.alvatix.loanproduct.R;
import com.alvatix.loanproduct.adapter.LoanApplyAdapter;
import com.alvatix.loanproduct.adapter.LoanRecommendAdapter;
import com.alvatix.loanproduct.presenter.LoanRecordPresenter;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.view.RadioLayoutGroup;
import com.alvatix.yinuo.model.loanproduct.LoanProductNewModel;
import com.alvatix.yinuo.utils.BuryPointType;
import com.alvatix.yinuo.utils.CountlyUtils;

import java.util.ArrayList;

public class LoanRecordActivity extends BaseActivity<LoanRecordActivity, LoanRecordPresenter> {

    private RadioLayoutGroup mRadioGroup;
    private RecyclerView mApplyRecord;
    private RecyclerView mBrowseRecord;

    private LinearLayout mNoApplyRecord;
    private RecyclerView mRecommend;

    private LoanApplyAdapter mApplyAdapter;
    private LoanApplyAdapter mBrowseAdapter;
    private LoanRecommendAdapter mRecommendAdapter;

    private ArrayList<LoanProductNewModel.ListBean> mApplyData = new ArrayList<>();
    private ArrayList<LoanProductNewModel.ListBean> mBrowseData = new ArrayList<>();
    private ArrayList<LoanProductNewModel.ListBean> mRecommendData = new ArrayList<>();

    private int mType = 2;//申请类型  1浏览记录   2申请记录
    private int pageSize = 10;//获取的数据
    /**
     * One page counter per tab, indexed by checkPosition: slot 0 is for the apply list and slot 1
     * for the browse list.
     */
    private int[] pageNum = {1, 1};//第几页
    /**
     * Selected tab: 0 means apply records, and any other value means browse records.
     */
    private int checkPosition = 0;

    @Override
    protected LoanRecordPresenter createPresenter() {
        return new LoanRecordPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_record);
    }

    @Override
    protected void init() {
        super.init();
        // These lookups need the layout that onCreate sets to already be in place.
        mRadioGroup = findViewById(R.id.radio_group);
        // The presenter handles tab changes here, and below it also receives item clicks from all
        // three lists.
        mRadioGroup.setOnCheckedChangeListener(mPresenter);
        mApplyRecord = findViewById(R.id.apply_record_recycler_view);
        mBrowseRecord = findViewById(R.id.browse_record_recycler_view);
        mNoApplyRecord = findViewById(R.id.ll_no_apply_record);
        mRecommend = findViewById(R.id.recommend_recycler_view);

        //初始化申请记录
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mApplyRecord.setLayoutManager(manager);
        mApplyAdapter = new LoanApplyAdapter(this, mApplyData);
        mApplyAdapter.setOnRecyclerViewItemClick(mPresenter);
        mApplyRecord.setAdapter(mApplyAdapter);
        //初始化浏览记录
        LinearLayoutManager browseManager =new LinearLayoutManager(this);
        browseManager.setOrientation(LinearLayoutManager.VERTICAL);
        mBrowseRecord.setLayoutManager(browseManager);
        mBrowseAdapter = new LoanApplyAdapter(this,mBrowseData);
        mBrowseAdapter.setOnRecyclerViewItemClick(mPresenter);
        mBrowseRecord.setAdapter(mBrowseAdapter);

        //初始化推荐
        GridLayoutManager recommendManager = new GridLayoutManager(this, 3);
        mRecommend.setLayoutManager(recommendManager);
        // Nested scrolling is turned off for the grid. With three columns, six recommended items
        // fill two rows.
        mRecommend.setNestedScrollingEnabled(false);
        mRecommendAdapter = new LoanRecommendAdapter(this, mRecommendData);
        mRecommendAdapter.setOnRecyclerViewItemClick(mPresenter);
        mRecommend.setAdapter(mRecommendAdapter);


    }

    /**
     * Maps the tab to the request type: position 0 gives 2 (apply), and any other position gives 1
     * (browse). mType only changes here, so setRecordData switches on whatever this last returned,
     * which is 2 before any call.
     */
    public int getType() {
        if (checkPosition == 0) {
            mType = 2;
        } else {
            mType = 1;
        }
        return mType;
    }

    /**
     * The position indexes pageNum, so only 0 and 1 are valid. Resetting the page before the
     * reload means switching back to a tab always fetches its first page again.
     */
    public void setCheckPosition(int position) {
        this.checkPosition = position;
        if (position == 0) {
            mApplyRecord.setVisibility(View.VISIBLE);
            mBrowseRecord.setVisibility(View.GONE);
        }else{
            mBrowseRecord.setVisibility(View.VISIBLE);
            mApplyRecord.setVisibility(View.GONE);
        }
        pageNum[checkPosition] = 1;
        // With no presenter the views still switch, but no reload is requested.
        if (mPresenter != null) {
            mPresenter.getLoanRecordList();
        }
    }

    public int getPageSize() {
        return pageSize;
    }

    @Override
    public int getPageNum() {
        return pageNum[checkPosition];
    }

    /**
     * Both lists are cleared first, so each response replaces rather than appends. A null model or
     * null list leaves both lists empty with visibility unchanged.
     */
    public void setRecordData(LoanProductNewModel model) {
        //清空数据
        mApplyData.clear();
        mBrowseData.clear();
        mApplyAdapter.notifyDataSetChanged();
        mBrowseAdapter.notifyDataSetChanged();
        if (model == null || model.getList() == null) {
            return;
        }
        // For an empty page, the list for the current type is hidden and the shared empty view is
        // shown. For example, mType 1 hides the browse list.
        if (model.getList().size() == 0) {
            switch (mType) {
                case 1:
                    mBrowseRecord.setVisibility(View.GONE);
                    break;
                case 2:
                    mApplyRecord.setVisibility(View.GONE);
                    break;
            }
            mNoApplyRecord.setVisibility(View.VISIBLE);
            return;
        }
        mNoApplyRecord.setVisibility(View.GONE);
        // Only the list matching mType is filled and shown, and the other is hidden, so the views
        // follow the type even if setCheckPosition set them differently.
        switch (mType) {
            case 1:
                mApplyRecord.setVisibility(View.GONE);
                mBrowseRecord.setVisibility(View.VISIBLE);
                mBrowseData.addAll(model.getList());
                mBrowseAdapter.notifyDataSetChanged();
                break;
            case 2:
                mApplyData.addAll(model.getList());
                mApplyAdapter.notifyDataSetChanged();
                mBrowseRecord.setVisibility(View.GONE);
                mApplyRecord.setVisibility(View.VISIBLE);
                break;

        }
    }

    public void setRecommendData(LoanProductNewModel model) {
        mRecommendData.clear();
        // An empty answer leaves the recommend grid empty.
        if (model.getList().size() == 0) {
            mRecommendAdapter.notifyDataSetChanged();
            return;
        }
        mRecommendData.addAll(model.getList());
        mRecommendAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs the entry event each time the screen comes to the foreground, not only on first
        // creation.
        CountlyUtils.userBehaviorStatistics(BuryPointType.LLJL_IN,null,null,null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Logs the same event as onResume, with the extra text argument marking the exit.
        CountlyUtils.userBehaviorStatistics(BuryPointType.LLJL_IN,"退出",null,null);
    }
}
