/*
 * Help and feedback screen with a horizontal row of types above a vertical, paged list of entries.
 * The presenter handles clicks on both lists and on the feedback text view, fetches pages and
 * pushes results back through setListData and setTypeListData. Both adapters read the backing
 * lists held here, which are changed in place before each notify. Paging state pageNum, pageSize
 * and mMaxPage lives in the base class. A statistics event is logged on every resume and pause.
 */
package com.alvatix.yinuo.usercenter.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.velbetia.fire.R;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.model.main.NewsListModel;
import com.alvatix.yinuo.model.usercenter.NewsTypeListModel;
import com.alvatix.yinuo.usercenter.adapter.UserHelpBackAdapter;
import com.alvatix.yinuo.usercenter.adapter.UserHelpTypeAdapter;
import com.alvatix.yinuo.usercenter.presenter.UserHelpBackPresenter;
import com.alvatix.yinuo.utils.BuryPointType;
import com.alvatix.yinuo.utils.CountlyUtils;

import java.util.ArrayList;

/**
 * 帮助反馈
 */
public class UserHelpBackActivity extends BaseActivity<UserHelpBackActivity, UserHelpBackPresenter> {

    private RecyclerView mRecyclerView, mTypeRecyclerView;
    private UserHelpBackAdapter mAdapter;
    private UserHelpTypeAdapter mTypeAdapter;
    /**
     * Backing list shared with mAdapter; setListData clears or extends it in place.
     */
    private ArrayList<NewsListModel.ListBean> mData = new ArrayList<>();
    /**
     * Backing list shared with mTypeAdapter and replaced wholesale by setTypeListData.
     */
    private ArrayList<NewsTypeListModel> mTypeData = new ArrayList<>();

    @Override
    protected UserHelpBackPresenter createPresenter() {
        return new UserHelpBackPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user_feed_back);
    }


    @Override
    protected void init() {
        mAdapter = new UserHelpBackAdapter(this, mData);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClick(mPresenter);
        // Registers the main list with the base class's load-more handling, served by onLoadMore
        // below.
        setLoadMoreRecyclerView(mRecyclerView);

        mTypeRecyclerView = findViewById(R.id.recycler_view_type);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Types are laid out in a single horizontal row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTypeRecyclerView.setLayoutManager(layoutManager);


        mTypeAdapter = new UserHelpTypeAdapter(this, mTypeData);
        mTypeRecyclerView.setAdapter(mTypeAdapter);
        mTypeAdapter.setOnRecyclerViewItemClick(mPresenter);
        findViewById(R.id.tv_feed_back).setOnClickListener(mPresenter);

        if (mPresenter != null) {
            // The first request uses the base class's current pageNum and pageSize.
            mPresenter.getListData(pageNum, pageSize);
        }
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void onLoadMore(RecyclerView recyclerView) {
        super.onLoadMore(recyclerView);
        if (mPresenter != null) {
            mPresenter.getListData(pageNum, pageSize);
        }
    }

    public void setListData(NewsListModel model) {
        if (model == null) {
            return;
        }
        NewsListModel.PageBean page = model.getPage();
        if (page != null) {
            // Page 1 or 0 replaces the list; any other page appends, e.g. page 2 adds its items
            // below those of page 1.
            if (page.getCurrent() == 1 || page.getCurrent() == 0) {
                mData.clear();
            }
            // mMaxPage takes the page's total and is kept for the base class's paging.
            mMaxPage = page.getTotal();
            mData.addAll(model.getList());
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setTypeListData(ArrayList<NewsTypeListModel> newsTypeListModels) {
        mTypeData.clear();
        // Clears and refills rather than reassigning, so the adapter keeps the same list
        // reference.
        mTypeData.addAll(newsTypeListModels);
        mTypeAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same event type is logged on resume and on pause, labelled as start and exit, so
        // each visit is bracketed by two events.
        CountlyUtils.userBehaviorStatistics(BuryPointType.HELP_FEED_BACK_IN, "启动", null, null);

    }

    @Override
    protected void onPause() {
        super.onPause();
        CountlyUtils.userBehaviorStatistics(BuryPointType.HELP_FEED_BACK_IN, "退出", null, null);
    }
}
