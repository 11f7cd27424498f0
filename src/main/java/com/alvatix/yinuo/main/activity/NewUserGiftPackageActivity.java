/*
 * Shows new-user welfare as one vertical list over a background drawable. setData rebuilds the
 * shared data list and refreshes the adapter, then records in preferences, under a per-user key,
 * that the screen has been shown.
 */
package com.alvatix.yinuo.main.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.velbetia.fire.R;
import com.alvatix.yinuo.main.adapter.NewUserGiftPackageAdapter;
import com.alvatix.yinuo.main.presenter.NewUserGiftPackagePresenter;
import com.alvatix.yinuo.main.presenter.UserManager;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.alvatix.yinuo.model.main.NewUserGiftModel;

import java.util.ArrayList;

/**
 * 新人专享
 */

public class NewUserGiftPackageActivity extends BaseActivity<NewUserGiftPackageActivity, NewUserGiftPackagePresenter> {

    private RecyclerView mRecyclerView;

    private NewUserGiftPackageAdapter mAdapter;

    /**
     * A raw list shared with the adapter, holding a String entry alongside the record objects.
     */
    private ArrayList mDatas = new ArrayList();


    @Override
    protected NewUserGiftPackagePresenter createPresenter() {
        return new NewUserGiftPackagePresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_view);
    }

    @Override
    protected void init() {
        super.init();
        setTitleText("新人专享福利");
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setBackground(getResources().getDrawable(R.drawable.ic_new_user_bg));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new NewUserGiftPackageAdapter(this, mDatas);
        mRecyclerView.setAdapter(mAdapter);
    }

    public void setData(NewUserGiftModel data) {
        // Cleared first, so null data leaves an empty list rather than stale entries.
        mDatas.clear();
        if (data != null) {
            // A "first" String always goes at index 0, ahead of the welfare records and then the
            // NdRecord entries; null record lists are skipped.
            mDatas.add("first");
            if (data.getWelfareRecord() != null)
                mDatas.addAll(data.getWelfareRecord());
            if (data.getNdRecord() != null)
                mDatas.addAll(data.getNdRecord());
        }
        mAdapter.notifyDataSetChanged();
        // Set on every call, even for null data; for user id 42 the key is "isShowNewUser42".
        PrefUtils.putBoolean("isShowNewUser" + UserManager.getInstance().getUserId(), true);
    }
}
