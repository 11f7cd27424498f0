/*
 * Shows a paged list of news items whose category comes from the "type" intent extra, defaulting
 * to 10. init picks the title from a fixed type-to-title mapping, builds the adapter with the
 * type, turns on load-more and requests the first page. onLoadMore requests again with the base
 * class's pageNum and pageSize. setListData replaces the list for the first page and appends for
 * later pages.
 */
package com.alvatix.yinuo.main.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.velbetia.fire.R;
import com.alvatix.yinuo.main.adapter.FindItemAdapter;
import com.alvatix.yinuo.main.presenter.FindListPresenter;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.model.main.NewsListModel;

import java.util.ArrayList;

/**
 * 发现列表
 */

public class FindListActivity extends BaseActivity<FindListActivity,FindListPresenter> {

    private ArrayList<NewsListModel.ListBean> mData = new ArrayList<>();

    private FindItemAdapter mAdapter;

    private RecyclerView mRecyclerView;

    private int mType;

    @Override
    protected FindListPresenter createPresenter() {
        return new FindListPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_layout);
    }

    @Override
    protected void init() {
        mType = getIntent().getIntExtra("type",10);
        // Types 10, 11, 16, 22, 23 and 29 have fixed titles; any other type uses the formatted
        // "title" extra.
        switch (getType()){
            case 10:
                setTitleText("聚焦案例");
                break;
            case 11:
                setTitleText("知识讲堂");
                break;
            case 16:
                setTitleText("公告列表");
                break;
            case 29:
                setTitleText("攻略干货");
                break;
            case 23:
                setTitleText("热点追踪");
                break;
            case 22:
                setTitleText("焦点专题");
                break;
            default:
                setTitleText(StringUtils.formatString(getIntent().getStringExtra("title")));
        }
        mAdapter = new FindItemAdapter(this,mData,mType);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClick(mPresenter);
        // Registers the list with the base class's load-more handling, which triggers onLoadMore
        // below.
        setLoadMoreRecyclerView(mRecyclerView);
        if(mPresenter != null){
            mPresenter.getListData(pageNum,pageSize);
        }
    }

    @Override
    protected void onLoadMore(RecyclerView recyclerView) {
        // The request is sent with pageNum and pageSize as they stand after the base class's
        // onLoadMore has run.
        super.onLoadMore(recyclerView);
        if(mPresenter != null){
            mPresenter.getListData(pageNum,pageSize);
        }
    }

    public int getType() {
        return mType;
    }

    /**
     * 设置数据
     * @param data
     */
    public void setListData(NewsListModel data){
        // A null response, or one without page info, leaves the list unchanged.
        if(data == null){
            return;
        }
        NewsListModel.PageBean page = data.getPage();
        if(page != null){
            // Page number 1 or 0 counts as the first page and replaces the list; page 2 or later
            // appends, for example 10 + 10 items gives 20.
            if(page.getCurrent() == 1 || page.getCurrent() == 0){
                mData.clear();
            }
            // Stores the page's total in the base class's mMaxPage on every response.
            mMaxPage = page.getTotal();
            mData.addAll(data.getList());
            mAdapter.notifyDataSetChanged();
        }
    }
}
