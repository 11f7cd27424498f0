/*
 * Lists the questions of one help category, page by page. The category id and title come from the
 * launching intent. init builds the list, makes the presenter the item-click handler and asks for
 * the first page; onLoadMore asks for each further page with the inherited pageNum and pageSize.
 * setListData merges each reply: a current page of 0 or 1 clears the list first, later pages
 * append, and the page total is kept in mMaxPage.
 */
package com.alvatix.yinuo.usercenter.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.velbetia.fire.R;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.view.TitleBar;
import com.alvatix.yinuo.model.main.NewsListModel;
import com.alvatix.yinuo.usercenter.adapter.UserHelpBackAdapter;
import com.alvatix.yinuo.usercenter.presenter.ProblemClassifyPresenter;

import java.util.ArrayList;

/**
 * 常见问题二级列表界面
 */
public class ProblemClassifyActivity extends BaseActivity<ProblemClassifyActivity, ProblemClassifyPresenter> {

    private RecyclerView mRecyclerView;
    private UserHelpBackAdapter mAdapter;
    /**
     * This list instance is shared with the adapter, so it is cleared and filled in place and
     * never replaced.
     */
    private ArrayList<NewsListModel.ListBean> mData = new ArrayList<>();
    private int mId;
    private String mTitleStr = "";
    private TitleBar mTitle;

    @Override
    protected ProblemClassifyPresenter createPresenter() {
        return new ProblemClassifyPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem_classify);
    }

    @Override
    protected void init() {
        mId = getIntent().getIntExtra("id", 0);
        // getStringExtra returns null when the extra is absent, which replaces the "" default;
        // initEvents then passes that value to setTitle.
        mTitleStr = getIntent().getStringExtra("title");
        mTitle = findViewById(R.id.title);

        mAdapter = new UserHelpBackAdapter(this,mData);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClick(mPresenter);
        // Hooks the inherited load-more handling, which leads to onLoadMore below.
        setLoadMoreRecyclerView(mRecyclerView);
        if (mPresenter != null) {
            mPresenter.getListData(pageNum, pageSize);
        }
    }

    @Override
    protected void onLoadMore(RecyclerView recyclerView) {
        super.onLoadMore(recyclerView);
        if (mPresenter != null) {
            mPresenter.getListData(pageNum, pageSize);
        }
    }

    @Override
    protected void initEvents() {
        mTitle.setTitle(mTitleStr);
    }

    public int getId() {
        return mId;
    }

    public void setListData(NewsListModel response) {
        // A null reply, or one without page info, leaves the list untouched.
        if (response == null) {
            return;
        }

        NewsListModel.PageBean page = response.getPage();
        if (page != null) {
            // Example: after pages 1 and 2 have put 20 rows in the list, a reply whose current
            // page is 1 clears them first, so the list holds only that page's rows instead of 20
            // plus the new ones.
            if (page.getCurrent() == 1 || page.getCurrent() == 0) {
                //清空原来的数据
                mData.clear();
            }
            // The value from getTotal is stored for the inherited load-more logic.
            mMaxPage = page.getTotal();

            mData.addAll(response.getList());
            mAdapter.notifyDataSetChanged();
        }
    }
}
