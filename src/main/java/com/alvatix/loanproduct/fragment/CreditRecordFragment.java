/*
 * Shows the user's card applications with the same row adapter and layout as the card list, by
 * turning each record into a card row. Loading is paged. The presenter loads once on first
 * creation, and the load-more hook calls it again for later pages. setData clears the rows only
 * for page 1 and stores the total page count in mMaxPage. No row click listener is set here, so
 * rows do not respond to taps.
 */
package com.alvatix.loanproduct.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvatix.loanproduct.R;
import com.alvatix.loanproduct.presenter.CreditRecordPresenter;
import com.alvatix.yinuo.main.adapter.HomeCreditCardAdapter;
import com.alvatix.yinuo.misc.base.BaseFragment;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.model.home.CreditCardModel;
import com.alvatix.yinuo.model.loanproduct.CreditCardRecordModel;

import java.util.ArrayList;

/**
 * 卡情记录: the user's card applications, newest first, with when and how far each got.
 */
public class CreditRecordFragment extends BaseFragment<CreditRecordFragment, CreditRecordPresenter> {

    private View rootView;
    private RecyclerView mRecyclerView;
    private HomeCreditCardAdapter mAdapter;
    private ArrayList<CreditCardModel.ListBean> mData = new ArrayList<>();

    public static CreditRecordFragment newInstance() {
        return new CreditRecordFragment();
    }

    @Override
    protected CreditRecordPresenter createPresenter() {
        return new CreditRecordPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_credit_card_list, container, false);
            ((TextView) rootView.findViewById(R.id.tv_empty)).setText("暂无办卡记录");
            mRecyclerView = rootView.findViewById(R.id.recycler_view);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mAdapter = new HomeCreditCardAdapter(getContext(), mData);
            mRecyclerView.setAdapter(mAdapter);
            // Registers the list for load-more, which leads to onLoadMore below.
            setLoadMoreRecyclerView(mRecyclerView);
            mPresenter.getData();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    protected void onLoadMore(RecyclerView recyclerView) {
        // The same call as the first load; the page that comes back follows getPageNum(), which is
        // not kept in this class.
        mPresenter.getData();
    }

    @Override
    public String getTextTitle() {
        return "卡情记录";
    }

    /**
     * Page 1 replaces the rows, later pages add to them. Each application shows as a card row
     * whose second line tells when it was made and its status.
     */
    public void setData(CreditCardRecordModel data) {
        // A missing page block counts as page 1. A response with currentPage 1 replaces the rows,
        // while currentPage 2 appends after the rows already shown.
        if (data.getPage() == null || data.getPage().getCurrentPage() <= 1) {
            mData.clear();
        }
        if (data.getPage() != null) {
            // When the page block is missing, mMaxPage keeps the value from an earlier response.
            mMaxPage = data.getPage().getTotalPage();
        }
        if (data.getList() != null) {
            for (CreditCardRecordModel.ListBean record : data.getList()) {
                // Only the name, logo and description are filled; every other field of the row
                // keeps its default.
                CreditCardModel.ListBean row = new CreditCardModel.ListBean();
                row.setCardName(record.getCardName());
                row.setLogoUrl(record.getLogoUrl());
                row.setCardDesc(StringUtils.formatString(record.getApplyTime()) + "　" + StringUtils.formatString(record.getStatus()));
                mData.add(row);
            }
        }
        // Refreshed after the appending, so the empty layout shows only when no page has produced
        // any rows.
        mAdapter.notifyEmptyAll(rootView.findViewById(R.id.ll_empty), mRecyclerView);
    }
}
