/*
 * Shows the paged history of package purchases. init builds the vertical list and hooks load-more.
 * initEvents requests the first page with the inherited pageNum and pageSize, and onLoadMore
 * requests each further page the same way. setPackBuyData merges each reply: a current page of 0
 * or 1 replaces the list, later pages append, and the total page count goes into mMaxPage.
 */
package com.alvatix.yinuo.usercenter.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.velbetia.fire.R;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.model.usercenter.PackBuyModel;
import com.alvatix.yinuo.model.usercenter.PageBean;
import com.alvatix.yinuo.usercenter.adapter.UserBuyDetailsAdapter;
import com.alvatix.yinuo.usercenter.presenter.UserBuyDetailsPresenter;

import java.util.ArrayList;

/**
 * 套餐购买记录界面
 */

public class UserBuyDetailsActivity extends BaseActivity<UserBuyDetailsActivity, UserBuyDetailsPresenter> {

    private RecyclerView mRecyclerView;
    private UserBuyDetailsAdapter mAdapter;
    /**
     * This list instance is shared with the adapter, so it is cleared and filled in place.
     */
    private ArrayList<PackBuyModel.ListBean> mData = new ArrayList<>();
    private LinearLayout mEmptyView;


    @Override
    protected UserBuyDetailsPresenter createPresenter() {
        return new UserBuyDetailsPresenter();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_buy_details);
    }

    @Override
    protected void init() {
        //无数据的时候显示的layout
        mEmptyView = findViewById(R.id.ll_empty);

        mRecyclerView = findViewById(R.id.recycler_view_buy_details);
        // Vertical and not reversed, so the first record sits at the top.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new UserBuyDetailsAdapter(this, mData);
        mRecyclerView.setAdapter(mAdapter);
        //设置加载更多
        setLoadMoreRecyclerView(mRecyclerView);
    }

    @Override
    protected void initEvents() {
        if (mPresenter != null) {
            mPresenter.getPackBuyList(pageNum, pageSize);
        }
    }


    @Override
    protected void onLoadMore(RecyclerView recyclerView) {
        super.onLoadMore(recyclerView);
        if (mPresenter != null) {
            mPresenter.getPackBuyList(pageNum, pageSize);
        }
    }

    public void setPackBuyData(PackBuyModel response) {
        // A null reply, or one without page info, changes nothing.
        if (response == null) {
            return;
        }
        PageBean page = response.getPage();
        if (page != null) {
            // Example: with two pages already loaded, a reply whose current page is 1 clears the
            // list before adding, so a reload does not duplicate rows.
            if (page.getCurrentPage() == 1 || page.getCurrentPage() == 0) {
                //清空原来的数据
                mData.clear();
            }

            // The total page count from the reply feeds the inherited load-more limit.
            mMaxPage = page.getTotalPage();

            mData.addAll(response.getList());
            // The merged list and the empty view are both handed to the adapter.
            mAdapter.notifyEmptyAll(mEmptyView, mRecyclerView);
        }
    }
}
