/*
 * Shows the card list in a RecyclerView whose adapter reads the fragment's own list. The presenter
 * fetches the data and calls setData, which refills that list in place and refreshes the adapter
 * together with the empty layout. Row clicks go to the presenter. The root view is built once and
 * kept, so the first load runs only on the first onCreateView.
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

import com.alvatix.loanproduct.R;
import com.alvatix.loanproduct.presenter.CreditCardPresenter;
import com.alvatix.yinuo.main.adapter.HomeCreditCardAdapter;
import com.alvatix.yinuo.misc.base.BaseFragment;
import com.alvatix.yinuo.model.home.CreditCardModel;

import java.util.ArrayList;

/**
 * 信用卡: the cards on offer, one row a card; a row opens the card's application page.
 */
public class CreditCardFragment extends BaseFragment<CreditCardFragment, CreditCardPresenter> {

    private View rootView;
    private RecyclerView mRecyclerView;
    private HomeCreditCardAdapter mAdapter;
    /**
     * Shared with the adapter by reference; setData changes it in place and never replaces it, so
     * the adapter always reads the current rows.
     */
    private ArrayList<CreditCardModel.ListBean> mData = new ArrayList<>();

    /**
     * @param type the "type" the card screen was opened with, kept in the arguments
     */
    public static CreditCardFragment newInstance(int type) {
        Bundle args = new Bundle();
        // Kept in the arguments so the value is still there when the system recreates the
        // fragment.
        args.putInt("type", type);
        CreditCardFragment fragment = new CreditCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected CreditCardPresenter createPresenter() {
        return new CreditCardPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On later calls the kept view is detached from its old parent first, because a view that
        // still has a parent cannot be added to a new one.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_credit_card_list, container, false);
            mRecyclerView = rootView.findViewById(R.id.recycler_view);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mAdapter = new HomeCreditCardAdapter(getContext(), mData);
            // The presenter itself is the row click listener and opens the clicked card's link.
            mAdapter.setOnRecyclerViewItemClick(mPresenter);
            mRecyclerView.setAdapter(mAdapter);
            // The request starts only after the adapter is set, so setData always has an adapter
            // to refresh.
            mPresenter.getData();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public String getTextTitle() {
        return "信用卡";
    }

    public void setData(CreditCardModel data) {
        // The list is cleared first, so a null response or a null list leaves no rows at all
        // rather than the old cards.
        mData.clear();
        if (data != null && data.getList() != null) {
            mData.addAll(data.getList());
        }
        // The adapter is handed both the empty layout and the list view, so the screen can follow
        // the new row count.
        mAdapter.notifyEmptyAll(rootView.findViewById(R.id.ll_empty), mRecyclerView);
    }
}
