/*
 * Mall order list with status tabs, paged loading and a badge showing a finished-order count. A
 * tab change in the radio group reaches the presenter, which calls setCheckPosition. That call
 * resets paging, chooses a status code and requests page 1 again. Pages come back through
 * setGoodsOrderData into the shared mData list, and the presenter sets the badge through
 * setFinishRedPoint. The launch type extra decides where the back key leads.
 */
package com.alvatix.yinuo.usercenter.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbetia.fire.R;
import com.alvatix.yinuo.MixManager;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.utils.DrawableUtil;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.view.RadioLayoutGroup;
import com.alvatix.yinuo.misc.view.TitleBar;
import com.alvatix.yinuo.model.usercenter.GoodsOrderModel;
import com.alvatix.yinuo.model.usercenter.PageBean;
import com.alvatix.yinuo.usercenter.adapter.GoodsOrderAdapter;
import com.alvatix.yinuo.usercenter.presenter.UserMallOrderPresenter;

import java.util.ArrayList;

/**
 * 商城订单
 */
public class UserMallOrderActivity extends BaseActivity<UserMallOrderActivity, UserMallOrderPresenter> {
    private RecyclerView mGoodsOrder;
    private RadioLayoutGroup mGoodsRadioGroup;
    private GoodsOrderAdapter mGoodsOrderAdapter;
    private ArrayList<GoodsOrderModel.ListBean> mData = new ArrayList<>();
    private LinearLayout mGoodsOrderNoData;
    private TextView mFinishRedPoint;
    /**
     * Last tab position passed to setCheckPosition; it is 0 until a tab is chosen.
     */
    private int checkPosition = 0;
    /**
     * Launch mode taken from the type extra, 0 when the extra is absent; it decides back
     * navigation.
     */
    private int mType;
    /**
     * Current status filter, readable through getStatus; an empty string for the first tab.
     */
    private String status = "";
    private TitleBar titleBar;

    @Override
    protected UserMallOrderPresenter createPresenter() {
        return new UserMallOrderPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_order);
    }

    @Override
    protected void init() {
        super.init();
        mType = getIntent().getIntExtra("type", 0);
        mGoodsRadioGroup = findViewById(R.id.goods_radio_group);
        mGoodsOrder = findViewById(R.id.my_goods_order);
        mFinishRedPoint = findViewById(R.id.tv_finish_count);
        // The red badge is a shape whose radius is the point_min_width dimension.
        mFinishRedPoint.setBackground(DrawableUtil.getShapeDrawable(getResources().
                getDimensionPixelSize(R.dimen.point_min_width), Color.RED));
        mGoodsOrderNoData = findViewById(R.id.ll_goods_order_no_data);
        setLoadMoreRecyclerView(mGoodsOrder);
        setBackClickListener(mPresenter);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        mGoodsRadioGroup.setOnCheckedChangeListener(mPresenter);
        // The adapter and list are built in initEvents, so the first page request goes out only
        // after they exist.
        mGoodsOrderAdapter = new GoodsOrderAdapter(this, mData);
        mGoodsOrderAdapter.setOnRecyclerViewItemClick(mPresenter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mGoodsOrder.setLayoutManager(linearLayoutManager);
        mGoodsOrder.setAdapter(mGoodsOrderAdapter);
        if (mPresenter != null) {
            mPresenter.getGoodOrderList(pageNum, pageSize);
        }
    }

    public void setCheckPosition(int checkPosition) {
        // Switching tabs restarts at page 1 and empties the list before the new request, so orders
        // from the previous tab do not mix in.
        pageNum = 1;
        mData.clear();
        mGoodsOrderAdapter.notifyDataSetChanged();

        this.checkPosition = checkPosition;
        if (mPresenter != null) {
            // Positions map to status codes: 0 to empty, 1 to 1, 2 to 2 and 3 to 0; any other
            // position keeps the previous status.
            switch (this.checkPosition) {
                case 0:
                    status = "";
                    break;
                case 1:
                    status = "1";
                    break;
                case 2:
                    status = "2";
                    break;
                case 3:
                    status = "0";
                    break;
            }
            // Opening the status 2 tab hides the finished-count badge.
            if ("2".equals(status)) {
                mFinishRedPoint.setVisibility(View.GONE);
            }
            mPresenter.getGoodOrderList(pageNum, pageSize);
        }
    }

    public void setGoodsOrderData(GoodsOrderModel goodsOrderModel) {
        PageBean pageBean = goodsOrderModel.getPage();
        if (pageBean != null) {
            // Current page 1 or 0 replaces the list; later pages append.
            if (pageBean.getCurrentPage() == 1 || pageBean.getCurrentPage() == 0) {
                mData.clear();
            }
            mMaxPage = pageBean.getTotalPage();
            mData.addAll(goodsOrderModel.getList());
            // notifyEmptyAll receives both the no-data layout and the list, so it can switch
            // between them when the result is empty.
            mGoodsOrderAdapter.notifyEmptyAll(mGoodsOrderNoData, mGoodsOrder);
        }
    }

    @Override
    protected void onLoadMore(RecyclerView recyclerView) {
        super.onLoadMore(recyclerView);
        if (mPresenter != null) {
            mPresenter.getGoodOrderList(pageNum, pageSize);
        }
    }

    @Override
    public void onBackPressed() {
        // Type 0, the default, goes through MixManager.startMainActivity instead of the normal
        // back behaviour.
        if (mType == 0) {
            MixManager.getInstance().startMainActivity(this, 3, 0);
        } else {
            super.onBackPressed();
        }
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getType() {
        return mType;
    }

    /**
     * 设置已完成红点数量，不大于0时隐藏
     */
    public void setFinishRedPoint(int finishRedPoint) {
        if (finishRedPoint > 0) {
            mFinishRedPoint.setText(StringUtils.formatString(finishRedPoint));
            mFinishRedPoint.setVisibility(View.VISIBLE);
        } else {
            mFinishRedPoint.setVisibility(View.GONE);
        }
    }
}
