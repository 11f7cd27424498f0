/*
 * Shows the detail of one report as a two-column grid of items. init reads the report, transaction
 * and user values from the launching Intent. It builds the adapter from the drawable and string
 * table and sends grid and button clicks to the presenter. The presenter reads those values back
 * through the getters and passes each fetched ReportDetailModel to setData, which replaces the
 * grid contents. init hides the "other" button row and its description, and nothing in this class
 * shows them again.
 */
package com.alvatix.yinuo.usercenter.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbetia.fire.R;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.utils.DrawableUtil;
import com.alvatix.yinuo.model.usercenter.ReportDetailModel;
import com.alvatix.yinuo.usercenter.adapter.UserManagementDetailAdapter;
import com.alvatix.yinuo.usercenter.presenter.UserManagementDetailPresenter;

import java.util.ArrayList;
import java.util.List;

public class UserManagementDetailActivity extends BaseActivity<UserManagementDetailActivity, UserManagementDetailPresenter> {
    private RecyclerView mRecyclerView;
    private UserManagementDetailAdapter mUsermanagementDetailAdapter;
    /**
     * Two parallel rows: row 0 holds selector drawables and row 1 the matching string ids. Index i
     * in both rows describes the same item, so a new item must go into both rows at the same
     * index. Each row has five entries.
     */
    private int[][] myRes = {{R.drawable.selector_check_box_management_xl, R.drawable.selector_check_box_management_gjj, R.drawable.selector_check_box_management_tb,
            R.drawable.selector_check_box_management_jd, R.drawable.selector_check_box_management_yys},
            {R.string.management_xl, R.string.management_gjj, R.string.management_tb, R.string.management_jd,
                    R.string.management_yys}};
    /**
     * The one list handed to the adapter on every setData call. It is cleared and refilled in
     * place, never replaced.
     */
    private List<ReportDetailModel.ItemsBean> items = new ArrayList<>();
    private LinearLayout mLlButtonOther;
    private Button mOtherButton;
    private TextView mTvOther;
    private String mReportId;
    private String mTransId;
    private int id;
    /**
     * The only launch value with a setter, so the presenter can change it after init has read the
     * Intent.
     */
    private int returned;
    private String phone;
    private int mState;
    private int mType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_management_detail);
    }

    @Override
    protected void init() {
        // Missing int extras fall back to 0. For id, 0 picks the second adapter constructor below.
        mState = getIntent().getIntExtra("state", 0);
        mTransId = getIntent().getStringExtra("transId");
        mReportId = getIntent().getStringExtra("reportId");
        id = getIntent().getIntExtra("id", 0);
        returned = getIntent().getIntExtra("returned", 0);
        phone = getIntent().getStringExtra("phone");
        mType = getIntent().getIntExtra("type",0);
        mLlButtonOther = findViewById(R.id.ll_btn_other);
        mTvOther = findViewById(R.id.tv_other_desc);
        mLlButtonOther.setVisibility(View.GONE);
        mTvOther.setVisibility(View.GONE);
        mRecyclerView = findViewById(R.id.user_management_detail_recyclerview);
        mOtherButton = findViewById(R.id.btn_other);
        mOtherButton.setOnClickListener(mPresenter);
        // A nonzero id builds the adapter without the type. When id is 0, because the extra was
        // missing or was sent as 0, mType is passed in as well.
        if (id != 0) {
            mUsermanagementDetailAdapter = new UserManagementDetailAdapter(this, myRes);
        } else {
            mUsermanagementDetailAdapter = new UserManagementDetailAdapter(this, myRes,mType);
        }
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mUsermanagementDetailAdapter);
        // The presenter handles item clicks here and button clicks above, so each click path on
        // this screen ends in the presenter.
        mUsermanagementDetailAdapter.setOnRecyclerViewItemClick(mPresenter);
    }

    @Override
    protected void initEvents() {
        // The corner radius is half of the dimension. For example, a 40px dimension gives a 20px
        // radius.
        mOtherButton.setBackground(DrawableUtil.getShapeDrawable(getResources()
                .getDimensionPixelSize(R.dimen.credit_button_margin_height) / 2, getResources().getColor(R.color.color_credit)));
    }

    @Override
    protected UserManagementDetailPresenter createPresenter() {
        return new UserManagementDetailPresenter();
    }

    public String getTransId() {
        return mTransId;
    }

    public String getReportId() {
        return mReportId;
    }

    public int getId() {
        return id;
    }

    public int getReturned() {
        return returned;
    }

    public void setReturned(int returned) {
        this.returned = returned;
    }

    public void setData(ReportDetailModel reportDetailModel) {
        // Clearing first makes each call replace the items rather than append. reportDetailModel
        // and its item list must be non-null, because ArrayList.addAll rejects null.
        // notifyDataSetChanged then redraws the whole grid.
        items.clear();
        items.addAll(reportDetailModel.getItems());
        mUsermanagementDetailAdapter.setItems(items);
        mUsermanagementDetailAdapter.notifyDataSetChanged();
    }

    public String getPhone() {
        return phone;
    }

    public int getState() {
        return mState;
    }

    public int getType() {
        return mType;
    }
}
