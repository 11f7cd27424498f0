/*
 * Shows a list of bill records under a title chosen by the "tag" extra: 2 gives the
 * social-insurance wording, and any other value gives the housing-fund wording. init reads the
 * "id" and "tag" extras and finds the views. initEvents then uses those views and the tag, so init
 * has to run before it. The presenter can read the id through getId and pushes results through
 * setData. setData refills the one list the adapter was built over.
 */
package com.alvatix.yinuo.credit.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velbetia.fire.R;
import com.alvatix.yinuo.credit.adapter.ApproveDetailAdapter;
import com.alvatix.yinuo.credit.presenter.ApproveDetailPresenter;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.view.TitleBar;
import com.alvatix.yinuo.model.credit.GongJiJinModel;

import java.util.ArrayList;
import java.util.List;

public class ApproveDetailActivity extends BaseActivity<ApproveDetailActivity,ApproveDetailPresenter> {

    private RecyclerView mRecyclerView;
    private ApproveDetailAdapter mApproveDetailAdapter;
    /**
     * The adapter holds this same list instance, so setData must change its contents in place and
     * never assign a new list, or the adapter would keep showing stale rows.
     */
    private List<GongJiJinModel.DataBean.BillRecordBean> mDatas = new ArrayList<>();
    private TextView mTvNumber;
    private View mEmptyView;
    private TitleBar mTitleBar;
    private int id;
    private int tag;//明细进来的类型：公积金或者社保

    @Override
    protected ApproveDetailPresenter createPresenter() {
        return new ApproveDetailPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accumulation_detail);
    }

    @Override
    protected void init() {
        super.init();
        // A missing "id" or "tag" extra reads as 0, which takes the housing-fund branch wherever
        // tag is tested.
        id = getIntent().getIntExtra("id",0);
        tag = getIntent().getIntExtra("tag",0);
        mTvNumber = findViewById(R.id.tv_number);
        mRecyclerView = findViewById(R.id.recycler_view);
        mTitleBar = findViewById(R.id.title);
        mEmptyView = findViewById(R.id.ll_empty);
    }

    @Override
    protected void initEvents() {
        if (tag == 2){
            mTitleBar.setTitle("社保明细");
        }else {
            mTitleBar.setTitle("公积金明细");
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false));
        // The adapter also gets the tag, so it can show rows differently for the two record kinds.
        mApproveDetailAdapter = new ApproveDetailAdapter(getActivity(),mDatas,tag);
        mRecyclerView.setAdapter(mApproveDetailAdapter);
    }

    public int getId(){
        return id;
    }

    public void setData(GongJiJinModel gongJiJinModel){
        // The list is cleared even when the response has no records. Only a non-null record list
        // updates the header; the adapter is notified either way.
        mDatas.clear();
        if (gongJiJinModel != null){
            // The record count fills the header text. For example, a list of 3 records gives
            // "公积金明细（显示最近3条记录）" when tag is not 2.
            if (gongJiJinModel.getData() != null && gongJiJinModel.getData().getBillRecord() != null){
                if (tag == 2){
                    mTvNumber.setText("社保明细（显示最近"+gongJiJinModel.getData().getBillRecord().size()+"条记录）");
                }else {
                    mTvNumber.setText("公积金明细（显示最近"+gongJiJinModel.getData().getBillRecord().size()+"条记录）");
                }
                mDatas.addAll(gongJiJinModel.getData().getBillRecord());
            }
        }
        // These calls run after addAll, so both notifications see the refilled (or emptied) list.
        mApproveDetailAdapter.notifyDataSetChanged();
        mApproveDetailAdapter.notifyEmptyAll(mEmptyView,mRecyclerView);
    }
}
