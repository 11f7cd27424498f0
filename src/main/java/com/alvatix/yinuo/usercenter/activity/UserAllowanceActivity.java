/*
 * Shows the user's allowance records across three tabs. The selected tab index is kept in
 * checkPosition and mapped to a status code of "1", "2" or "3". The presenter listens to the radio
 * group and calls back into setCheckPosition. getAllowanceList takes no arguments, so the current
 * code is exposed through getStatus. Each reply replaces the rows, and the adapter is given both
 * the list and the empty view.
 */
package com.alvatix.yinuo.usercenter.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.velbetia.fire.R;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.view.RadioLayoutGroup;
import com.alvatix.yinuo.model.usercenter.AllowancesModel;
import com.alvatix.yinuo.usercenter.adapter.UserAllowancesAdapter;
import com.alvatix.yinuo.usercenter.presenter.UserAllowancePresenter;

import java.util.ArrayList;

/**
 * 我的补贴
 */
public class UserAllowanceActivity extends BaseActivity<UserAllowanceActivity, UserAllowancePresenter> {

    private LinearLayout mLlEmpty;
    private RecyclerView mAllowancesRecyclerView;
    private UserAllowancesAdapter mAdapter;
    private RadioLayoutGroup mAllowancesRadioGroup;
    /**
     * Index of the selected tab, 0 to 2; it starts at 0, which matches status "1".
     */
    private int checkPosition = 0;
    /**
     * Status code that goes with checkPosition; "1" for tab 0.
     */
    private String status = "1";

    private ArrayList<AllowancesModel> mData = new ArrayList<>();

    @Override
    protected UserAllowancePresenter createPresenter() {
        return new UserAllowancePresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_allowance);
    }

    @Override
    protected void init() {
        super.init();
        mAllowancesRadioGroup = findViewById(R.id.allowance_radio_group);
        mLlEmpty = findViewById(R.id.ll_empty);
        mAllowancesRecyclerView = findViewById(R.id.allowance_recycler_view);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // The empty view is hidden until the first reply arrives.
        mLlEmpty.setVisibility(View.GONE);
        // mAdapter is only created here, so setCheckPosition and setData need initEvents to have
        // run first.
        mAdapter = new UserAllowancesAdapter(this, mData);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mAllowancesRecyclerView.setLayoutManager(layoutManager);
        mAllowancesRecyclerView.setAdapter(mAdapter);
        if (mPresenter != null) {
            // The first load uses the starting status "1".
            mPresenter.getAllowanceList();
        }
        mAllowancesRadioGroup.setOnCheckedChangeListener(mPresenter);
    }

    /**
     * Clears the old tab's rows at once, so they are not shown while the new request is pending.
     * Example: position 2 sets status "3" and then reloads. A position outside 0 to 2 keeps the
     * previous code and reloads with it.
     */
    public void setCheckPosition(int checkPosition) {
        this.checkPosition = checkPosition;
        mData.clear();
        mAdapter.notifyDataSetChanged();
        if (mPresenter != null) {
            //根据切换的选项卡获得status
            switch (this.checkPosition) {
                case 0:
                    status = "1";
                    break;
                case 1:
                    status = "2";
                    break;
                case 2:
                    status = "3";
                    break;
            }
            if (mPresenter != null) {
                mPresenter.getAllowanceList();
            }
        }
    }

    /**
     * Replaces all rows rather than appending. The response must not be null, since addAll throws
     * NullPointerException on null. Both views go to notifyEmptyAll after the swap.
     */
    public void setData(ArrayList<AllowancesModel> response) {
        mData.clear();
        mData.addAll(response);
        mAdapter.notifyEmptyAll(mLlEmpty, mAllowancesRecyclerView);
    }

    public String getStatus() {
        return status;
    }

    /**
     * Changes the code without touching checkPosition or reloading.
     */
    public void setStatus(String status) {
        this.status = status;
    }

}
