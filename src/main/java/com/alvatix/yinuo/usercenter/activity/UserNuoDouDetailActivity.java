/*
 * Lists the user's points history page by page, with a total at the top. initEvents builds the
 * list, registers load-more and requests the first page. Each page returns through
 * setSignDetailData, which replaces or appends and updates the page bound. The total arrives
 * through setCount. resetCount calls UserManager for the user info again.
 */
package com.alvatix.yinuo.usercenter.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbetia.fire.R;
import com.alvatix.yinuo.main.presenter.UserManager;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.model.usercenter.PageBean;
import com.alvatix.yinuo.model.usercenter.SignDetailModel;
import com.alvatix.yinuo.usercenter.adapter.UserNuoDouTaskAdapter;
import com.alvatix.yinuo.usercenter.presenter.UserNuoDouDetailPresenter;

import java.util.ArrayList;

public class UserNuoDouDetailActivity extends BaseActivity<UserNuoDouDetailActivity, UserNuoDouDetailPresenter> {

    private RecyclerView mRecyclerView;
    private TextView mNuoDouNum;
    private ArrayList<SignDetailModel.DataBean> mSignDetails = new ArrayList<>();
    private UserNuoDouTaskAdapter mAdapter;

    private LinearLayout mLlNuoDouNoData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_nuo_dou_detail);
    }

    @Override
    protected void init() {
        mRecyclerView = findViewById(R.id.recycler_nuo_dou_detail);
        mNuoDouNum = findViewById(R.id.tv_nuo_dou);
        mLlNuoDouNoData = findViewById(R.id.ll_nuo_dou_no_data);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL,false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The adapter receives the same list that setSignDetailData fills, so appending and then
        // calling notifyEmptyAll is enough to show new rows.
        mAdapter = new UserNuoDouTaskAdapter(this, UserNuoDouTaskAdapter.Type.SIGN_DETAIL, mSignDetails);
        UserManager.getInstance().getUserInfoModel();
        setTitleClickListener(mPresenter);
        mRecyclerView.setAdapter(mAdapter);
        setLoadMoreRecyclerView(mRecyclerView);
        // Unlike onLoadMore, this first request has no presenter null check.
        mPresenter.getUserSignDetail(pageNum, pageSize);
    }

    @Override
    protected void onLoadMore(RecyclerView recyclerView) {
        if (mPresenter != null) {
            mPresenter.getUserSignDetail(pageNum, pageSize);
        }
    }

    @Override
    protected UserNuoDouDetailPresenter createPresenter() {
        return new UserNuoDouDetailPresenter();
    }

    /**
     * A null model or a missing page is ignored. Only page 1 clears, so page 0 would append. For
     * example, page 1 of 3 replaces the list and sets mMaxPage to 3, and page 2 then appends.
     * getData must be non-null.
     */
    public void setSignDetailData(SignDetailModel model) {
        if (model != null && model.getPage() != null) {
            PageBean mPageBean = model.getPage();
            if (mPageBean.getCurrentPage() == 1) {
                mSignDetails.clear();
            }
            mMaxPage = mPageBean.getTotalPage();
            mSignDetails.addAll(model.getData());
            // Called after the append so the no-data view reflects the new list size.
            mAdapter.notifyEmptyAll(mLlNuoDouNoData, mRecyclerView);
        }
    }

    public void resetCount() {
        // The return value is not used here.
        UserManager.getInstance().getUserInfoModel();
    }

    public void setCount(int num) {
        mNuoDouNum.setText(String.valueOf(num));
    }
}
