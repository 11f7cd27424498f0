/*
 * Shows a credit-limit estimate: a pie chart and an amount for the granted limit, plus two lists
 * that split every verification type into completed ones and the rest. setData and setListData are
 * the public entry points for loaded results. getData forwards to the presenter, and onNewIntent
 * and a successful onActivityResult reload through it the same way. The pie chart total is the sum
 * of the money attached to each verification type, computed once in init, so the remaining amount
 * in setData relies on init having run first. An EventBus subscription, registered in onCreate and
 * removed in onDestroy, can hide the credit-card button.
 */
package com.alvatix.loanproduct.acitivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatix.loanproduct.R;
import com.alvatix.loanproduct.adapter.EstimatedLimitAdapter;
import com.alvatix.loanproduct.presenter.EstimatedLimitPresenter;
import com.alvatix.loanproduct.utils.EsData;
import com.alvatix.loanproduct.view.EstimatedLimitItemView;
import com.alvatix.loanproduct.view.PieChartView;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.bean.MessageEvent;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.alvatix.yinuo.misc.utils.StatusBarUtil;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.model.loanproduct.EstimatedLimitModel;
import com.alvatix.yinuo.model.loanproduct.EstimatedLimitNewModel;
import com.alvatix.yinuo.utils.BuryPointType;
import com.alvatix.yinuo.utils.CountlyUtils;
import com.alvatix.yinuo.utils.IntentUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EstimatedLimitActivity extends BaseActivity<EstimatedLimitActivity, EstimatedLimitPresenter> {


    private TextView mAllMoneyTextView;
    private TextView mDaiMoneyTextView;
    private PieChartView mPieChartView;
    private View mBtnCreditCard;
    private RecyclerView mHaveRecyclerView;
    private EstimatedLimitAdapter mHaveAdapter;
    private RecyclerView mNoRecyclerView;
    private EstimatedLimitAdapter mNoAdapter;
    private View mHaveViewLayout, mNoViewLayout;
    private ImageView mTipImageView, mHelpImageView;
    /**
     * Fixed order of verification types. It sets the row order of both lists and which types count
     * toward the total in init; a type missing here is neither shown nor counted.
     */
    private EstimatedLimitItemView.Type[] mAllTypes = new EstimatedLimitItemView.Type[]{
            EstimatedLimitItemView.Type.BANK_CARD_VERIFY,
            EstimatedLimitItemView.Type.FUND_VERIFY,
            EstimatedLimitItemView.Type.SHE_BAO_VERIFY,//社保
            EstimatedLimitItemView.Type.NAME_VERIFY,//真实姓名
            EstimatedLimitItemView.Type.MMO_VERIFY,//手机运营商
            EstimatedLimitItemView.Type.TB_VERIFY,//淘宝天猫
            EstimatedLimitItemView.Type.CHSI_VERIFY,//学信认证
            EstimatedLimitItemView.Type.PERSION_INFO_VERIFY,//个人信息认证
            EstimatedLimitItemView.Type.WORK_VERIFY,//工作认证
            EstimatedLimitItemView.Type.EMERGENCY_CONTACT_VERIFY,//紧急联系人
    };
    /**
     * setListData clears and refills these same list objects rather than replacing them, because
     * the adapters were built over them in init.
     */
    private ArrayList<EsData> mHaveDataList = new ArrayList<>();
    private ArrayList<EsData> mNoDataList = new ArrayList<>();
    private NestedScrollView mScrollView;
    private LinearLayout mLlTop;
    /**
     * Overwritten in init by the sum over mAllTypes before the pie chart total is set, so this
     * starting value is not what the screen shows.
     */
    private int mAllMoney = 37500;

    @Override
    protected EstimatedLimitPresenter createPresenter() {
        return new EstimatedLimitPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_estimated_limit);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void init() {
        StatusBarUtil.setLightStatusBar(this,false);
        mNoViewLayout = findViewById(R.id.ll_no_layout);
        mHaveViewLayout = findViewById(R.id.ll_have_layout);
        mAllMoneyTextView = findViewById(R.id.tv_all_money);
        mTipImageView = findViewById(R.id.iv_tip);
        mTipImageView.setColorFilter(Color.parseColor("#88929e"), PorterDuff.Mode.SRC_IN);
        mPieChartView = findViewById(R.id.view_pie_chart);
        // Reset to zero before summing each type's money. For example, types worth 5000, 3000 and
        // 2000 give 10000 as the pie chart total.
        mAllMoney = 0;
        for (int i = 0; i < mAllTypes.length; i++) {
            mAllMoney = mAllMoney + StringUtils.formatInteger(mAllTypes[i].getMoney());
        }
        mPieChartView.setAll(mAllMoney);
        mBtnCreditCard = findViewById(R.id.btn_credit_card);
        mHaveRecyclerView = findViewById(R.id.recycler_view_have);
        mHaveAdapter = new EstimatedLimitAdapter(this, true, mHaveDataList);
        mHaveRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mHaveRecyclerView.setAdapter(mHaveAdapter);
        mDaiMoneyTextView = findViewById(R.id.tv_dai_money);
        mNoRecyclerView = findViewById(R.id.recycler_view_no);
        mNoRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mNoAdapter = new EstimatedLimitAdapter(this, false, mNoDataList);
        mNoRecyclerView.setAdapter(mNoAdapter);

        findViewById(R.id.btn_credit_card).setOnClickListener(mPresenter);
        findViewById(R.id.btn_credit_money).setOnClickListener(mPresenter);

        // The credit-card button stays visible unless the stored preference is false; a missing
        // preference defaults to showing it.
        if (!PrefUtils.getBoolean("isShowCredit", true)) {
            mBtnCreditCard.setVisibility(View.GONE);
        }

        mScrollView = findViewById(R.id.scrollView);
        mLlTop = findViewById(R.id.ll_top);

        setTitleScrollChanges(mScrollView);
        findViewById(R.id.fl_help).setOnClickListener(mPresenter);
        mHelpImageView = findViewById(R.id.iv_help);

        // The amount text still holds its layout value here, so when that reads "0" the
        // remaining-amount label gets the placeholder text instead of a number.
        if("0".equals(mAllMoneyTextView.getText().toString())){
            mDaiMoneyTextView.setText("待提升");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getData();

    }

    public void getData() {
        if (mPresenter != null) {
            mPresenter.getData();
        }
    }

    /**
     * A null model leaves the chart and labels unchanged. The second label shows mAllMoney minus
     * the formatted limit: a total of 50000 and a limit of "12000" gives 38000. When the limit
     * text formats to "0", the placeholder is shown instead.
     */
    public void setData(EstimatedLimitModel model) {
        if (model != null) {
            mPieChartView.start(StringUtils.formatInteger(model.getCreditLimit()));
            mAllMoneyTextView.setText(StringUtils.formatInteger(Double.valueOf(model.getCreditLimit())) + "");
            if("0".equals(mAllMoneyTextView.getText().toString())){
                mDaiMoneyTextView.setText("待提升");
            }else{
                mDaiMoneyTextView.setText(getResources().getString(R.string.es_dai_money, (mAllMoney - StringUtils.formatInteger(Double.valueOf(model.getCreditLimit()))) + ""));
            }

        }
    }

    /**
     * Rebuilds both lists from scratch. For each type in mAllTypes, only the first list entry with
     * a matching score type decides where it goes. Status 1 goes to the completed list with its
     * limit and report id. Status -1, status 0, any other status, or no match at all (kept as
     * status 2) go to the other list. The list argument must not be null, since its size is read.
     */
    public void setListData(final ArrayList<EstimatedLimitNewModel> list) {
        mHaveDataList.clear();
        mNoDataList.clear();
        List<EsData> failedList = new ArrayList<EsData>(); // status -1
        List<EsData> verifyingList = new ArrayList<EsData>(); // status 0
        for (int i = 0; i < mAllTypes.length; i++) {
            boolean isAdd = false;
            int status = 2;
            String id = null;
            for (int j = 0; j < list.size(); j++) {
                if (mAllTypes[i].getNewEsType() != list.get(j).getScoreType()) {
                    continue;
                }
                status = StringUtils.formatInteger(list.get(j).getStatus());
                if(list.get(j).getReportId()!=null){
                    id = list.get(j).getReportId();
                }
                if (StringUtils.formatInteger(status) == 1) {
                    mHaveDataList.add(new EsData(mAllTypes[i], StringUtils.formatString(StringUtils.formatInteger(list.get(j).getCreditLimit())), status,id));
                    isAdd = true;
                    break;
                } else if (StringUtils.formatInteger(status) == -1) {
                    failedList.add(new EsData(mAllTypes[i], "", status));
                    isAdd = true;
                    break;
                } else if (StringUtils.formatInteger(status) == 0) {
                    verifyingList.add(new EsData(mAllTypes[i], "", status));
                    isAdd = true;
                    break;
                }
                // any other status: only the first matching entry counts
                break;
            }
            if (!isAdd) {
                mNoDataList.add(new EsData(mAllTypes[i], "", status));
            }
        }
        // Failed entries are inserted at the front first, then verifying entries in front of them.
        // The second list therefore reads: verifying, failed, then the remaining types in
        // mAllTypes order.
        if(!failedList.isEmpty()){
            mNoDataList.addAll(0,failedList);
        }
        if(!verifyingList.isEmpty()){
            mNoDataList.addAll(0,verifyingList);
        }
        // Both adapters are refreshed only after the lists are final, each given its own container
        // layout.
        mHaveAdapter.notifyEmptyAll(null, mHaveViewLayout);
        mNoAdapter.notifyEmptyAll(null, mNoViewLayout);
    }

    /**
     * Runs on the main thread because it changes view visibility. Only a false flag acts, so a
     * true event never brings a hidden button back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if ("isShowCredit".equals(event.getMessage())) {
            if (!(Boolean) event.getObject()) {
                mBtnCreditCard.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Header styles for the scroll handling set up through setTitleScrollChanges. The normal state
     * uses a white help icon over a shadow background; setHeadViewShow switches to a black icon
     * over plain white. The null checks let both run before init has looked up the views.
     */
    @Override
    protected void setHeadViewNormal() {
        if (mHelpImageView != null) mHelpImageView.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        if (mLlTop != null) mLlTop.setBackground(getResources().getDrawable(R.drawable.ic_shadow_background));
    }

    @Override
    protected void setHeadViewShow() {
        if (mHelpImageView != null) mHelpImageView.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
        if (mLlTop != null) mLlTop.setBackgroundColor(Color.WHITE);
    }

    /**
     * Paired with onPause: the same analytics event is logged with an entry label here and an exit
     * label there.
     */
    @Override
    protected void onResume() {
        super.onResume();
        CountlyUtils.userBehaviorStatistics(BuryPointType.ESTIMATED_LIMIT_IN, "启动", null, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        CountlyUtils.userBehaviorStatistics(BuryPointType.ESTIMATED_LIMIT_IN, "退出", null, null);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, mirroring the registration in onCreate, so the
        // subscriber is not kept after the activity is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for the shared request code with an OK result; any other result leaves the
        // shown data as it is.
        if (requestCode == IntentUtil.REQUEST_CODE && resultCode == Activity.RESULT_OK && mPresenter != null) {
            mPresenter.getData();
        }
    }
}
