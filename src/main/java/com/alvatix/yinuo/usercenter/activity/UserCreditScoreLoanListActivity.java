/*
 * Shows a paged list of loan products, using LoanBrowseAdapter in mode 3. init and onLoadMore both
 * ask the presenter for a page with the inherited pageNum and pageSize. setData either restarts
 * the list or appends the reply's rows, and takes mMaxPage from the reply's total page count.
 */
package com.alvatix.yinuo.usercenter.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.velbetia.fire.R;
import com.alvatix.loanproduct.adapter.LoanBrowseAdapter;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.model.loanproduct.LoanProductModel;
import com.alvatix.yinuo.model.usercenter.PageBean;
import com.alvatix.yinuo.usercenter.presenter.UserCreditScoreLoanListPresenter;

import java.util.ArrayList;

/**
 * 现金更多
 */

public class UserCreditScoreLoanListActivity extends BaseActivity<UserCreditScoreLoanListActivity, UserCreditScoreLoanListPresenter> {

    //数据 start
    private ArrayList<LoanProductModel.ListBean> mData = new ArrayList<>();
    //数据 END

    //UI START
    private RecyclerView mRecyclerView;
    private LoanBrowseAdapter mAdapter;
    //UI END

    @Override
    protected UserCreditScoreLoanListPresenter createPresenter() {
        return new UserCreditScoreLoanListPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_credit_score_loan_list);
    }

    @Override
    protected void init() {
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new LoanBrowseAdapter(this, mData, 3);
        mRecyclerView.setAdapter(mAdapter);
        setLoadMoreRecyclerView(mRecyclerView);
        // Requests whichever page pageNum holds when the screen is set up.
        if(null != mPresenter)
            mPresenter.getData(pageNum, pageSize);
    }

    @Override
    protected void onLoadMore(RecyclerView recyclerView) {
        super.onLoadMore(recyclerView);
        // Runs after super.onLoadMore, so the request uses pageNum as that call leaves it.
        if(null != mPresenter)
            mPresenter.getData(pageNum, pageSize);
    }

    public void setData(LoanProductModel loanProductModel) {
        if (null == loanProductModel)
            return;
        PageBean mPage = loanProductModel.getPage();
        // A reply without page info is dropped entirely, even if it carries a list.
        if (null != mPage) {
            // Page 0 or 1 replaces the rows, while page 2 or later appends to them; a second page
            // of ten rows, for example, grows the list to twenty.
            if (mPage.getCurrentPage() == 1 || mPage.getCurrentPage() == 0) {
                mData.clear();
            }
            mMaxPage = mPage.getTotalPage();
            // getList() must not be null here.
            mData.addAll(loanProductModel.getList());
            mAdapter.notifyDataSetChanged();
        }
    }
}
