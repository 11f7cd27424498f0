/*
 * Lets the user pick a report package and a payment method, and computes what will be charged.
 * init reads the base amount, report type and query types from the Intent, builds a three-column
 * package grid, and puts a default single-purchase item first. setPackData rebuilds the list with
 * that default still first, then selects the pack matching the Intent's "bean" or falls back to
 * the default. setCheckItem keeps the selected pack, the shown amount, the PayChooseModel and the
 * isOnce flag consistent. Package clicks and the confirm button are handled by ChoosePayPresenter.
 */
package com.alvatix.yinuo.aredit;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velbetia.fire.R;
import com.alvatix.library.dialog.DialogUtils;
import com.alvatix.yinuo.aredit.presenter.ChoosePayPresenter;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.utils.DrawableUtil;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.view.RadioLayoutGroup;
import com.alvatix.yinuo.model.credit.PackModel;
import com.alvatix.yinuo.model.credit.PayChooseModel;
import com.alvatix.yinuo.usercenter.adapter.UserBuyPackageAdapter;
import com.alvatix.yinuo.utils.BuryPointType;
import com.alvatix.yinuo.utils.CountlyUtils;

import java.util.ArrayList;

public class ChoosePayActivity extends BaseActivity<ChoosePayActivity, ChoosePayPresenter> {
    private RadioLayoutGroup mLayoutGroup;
    private Button mConformButton;
    private TextView mMoneyBottomTextView;

    /**
     * Reads the radio group's checked view id, so it is valid only after init has assigned
     * mLayoutGroup.
     */
    public boolean isChooseZhifubao() {
        return mLayoutGroup.getCheckViewId() == R.id.radio_zhifubao;
    }

    public Button getConformButton() {
        return mConformButton;
    }

    public boolean isChooseWeiXin() {
        return mLayoutGroup.getCheckViewId() == R.id.radio_weixin;
    }

    /**
     * Starts as the "money" extra and is replaced by the selected pack's amount in each
     * setCheckItem call.
     */
    private double mAllMoney;

    public double getCurrentMoney() {
        return StringUtils.formatDouble(mAllMoney);
    }

    /**
     * The int extras are stored as strings. A missing extra becomes "0", and the field is "" only
     * before init runs.
     */
    private String reportType = "";
    private String queryTypes = "";

    public String getReportType() {
        return reportType;
    }

    public String getQueryType() {
        return queryTypes;
    }

    /**
     * Stays true until setCheckItem runs. After that it is true only when the selected pack's
     * count is "1".
     */
    private boolean isOnce = true;

    public boolean isOnce() {
        return isOnce;
    }

    @Override
    protected ChoosePayPresenter createPresenter() {
        return new ChoosePayPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_pay);
    }

    private RecyclerView mRecyclerView;
    private UserBuyPackageAdapter mPackAdapter;
    private ArrayList<PackModel> mPackModels = new ArrayList<>();

    @Override
    protected void init() {
        super.init();
        // A missing "money" extra defaults to 0, so the screen then shows and builds a zero-amount
        // default item.
        mAllMoney = getIntent().getDoubleExtra("money", 0);
        reportType = getIntent().getIntExtra("reportType", 0) + "";
        queryTypes = getIntent().getIntExtra("queryTypes", 0) + "";

        mLayoutGroup = findViewById(R.id.radio_group);
        mConformButton = findViewById(R.id.btn_conform);

        mMoneyBottomTextView = findViewById(R.id.tv_pay_amount_of_money_bottom);

        setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackDialog();
            }
        });

        mRecyclerView = findViewById(R.id.recycler_view);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(manager);
        mPackAdapter = new UserBuyPackageAdapter(this, mPackModels);
        mRecyclerView.setAdapter(mPackAdapter);
        // Package taps are delivered to the presenter, not handled in this activity.
        mPackAdapter.setOnRecyclerViewItemClick(mPresenter);

        // The first item is the single-purchase option at the full price
        mPackModels.clear();
        // Id -1 marks the single purchase. getPackIds only collects ids above zero, so this item
        // adds nothing to the id string.
        mDefaultItemModel = new PackModel();
        mDefaultItemModel.setId(-1);
        mDefaultItemModel.setPackCount("1");
        mDefaultItemModel.setPackAmount(mAllMoney + "");
        mDefaultItemModel.setUseWelfare(true);
        mPackModels.add(mDefaultItemModel);
    }

    private PackModel mDefaultItemModel;
    private ArrayList<PackModel> mDatas = new ArrayList<>();
    private boolean isExpend = false;

    @Override
    protected void initEvents() {
        super.initEvents();

        // Shows the Intent amount until a pack is selected. setCheckItem later rewrites this text
        // from the selected pack.
        mMoneyBottomTextView.setText(getResources().getString(R.string.amount_of_money,
                StringUtils.decimalFormat(Double.valueOf(mAllMoney))));

        // Confirm taps go to the presenter, which can read the choice through getBean, getPackIds
        // and the isChoose methods.
        mConformButton.setOnClickListener(mPresenter);

        mDatas.size();
        isExpend = false;
    }

    private PayChooseModel mPayChooseModel;

    public void reSetRecyclerViewHeight() {
        isExpend = !isExpend;
    }

    public PackModel getCurrentModel() {
        return mPackAdapter.getCurrentModel();
    }

    /**
     * resetOtherCheck must run first so that the adapter's current model is the pack at pos before
     * its amount is read. For example, picking a pack whose amount is "29.9" sets mAllMoney to
     * 29.9 and redraws the bottom text from that value.
     */
    public void setCheckItem(int pos) {
        mPackAdapter.resetOtherCheck(pos);

        mAllMoney = StringUtils.formatDouble(mPackAdapter.getCurrentModel().getPackAmount());
        mMoneyBottomTextView.setText(getResources().getString(R.string.amount_of_money,
                StringUtils.decimalFormat(Double.valueOf(mAllMoney))));

        // A new model is built on each selection. getBean returns null, and getPackIds would fail,
        // until setCheckItem has run once.
        mPayChooseModel = new PayChooseModel();
        mPayChooseModel.setReportType(reportType + "");
        mPayChooseModel.setQueryTypes(queryTypes + "");
        mPayChooseModel.setCurrentMoney(StringUtils.decimalFormat(
                mAllMoney));
        ArrayList<PackModel> list = new ArrayList<>();
        list.add(getCurrentModel());
        mPayChooseModel.setList(list);
        // The list always holds exactly the one selected pack, so isOnce depends only on its
        // count. The default item (count "1") gives true, and a pack with count "5" gives false.
        if (mPayChooseModel.getList() != null &&
                mPayChooseModel.getList().size() == 1 &&
                "1".equals(mPayChooseModel.getList().get(0).getPackCount())) {
            isOnce = true;
        } else {
            isOnce = false;
        }
    }

    /**
     * Joins the ids that are above zero with commas. A selected pack with id 12 gives "12", and
     * the default item with id -1 gives "".
     */
    public String getPackIds() {
        ArrayList<PackModel> list = mPayChooseModel.getList();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            PackModel model = list.get(i);
            if (model.getId() > 0) {
                if (sb.length() != 0) {
                    sb.append(",");
                }
                sb.append(model.getId());
            }
        }
        return sb.toString();
    }

    public PayChooseModel getBean() {
        return mPayChooseModel;
    }

    /**
     * Both branches put the default item first, so pack indices in the grid are offset by one from
     * the data list. Null data leaves only the single-purchase option.
     */
    public void setPackData(ArrayList<PackModel> data) {
        if (data != null) {
            mPackModels.clear();
            mPackModels.add(mDefaultItemModel);
            mPackModels.addAll(data);
        } else {
            mPackModels.clear();
            mPackModels.add(mDefaultItemModel);
        }

        // A pack picked on the buy-packages screen (its "bean") is selected; else the single report.
        PayChooseModel bean = (PayChooseModel) getIntent().getSerializableExtra("bean");
        int pick = 0;
        for (int i = 0; bean != null && i < mPackModels.size(); i++) {
            if (mPackModels.get(i).getId() == bean.getList().get(0).getId()) {
                pick = i;
            }
        }
        if (mPackModels.size() > 0) {
            setCheckItem(pick);
        } else {
            mPackAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Does not call super, so back never closes the screen directly. It always goes through the
     * confirmation dialog.
     */
    @Override
    public void onBackPressed() {
        onBackDialog();
    }

    /**
     * Only the cancel-button listener finishes the activity. The confirm-button listener is empty,
     * so choosing it simply keeps the user on the payment screen.
     */
    private void onBackDialog() {
        DialogUtils.showCommonDialog(this, "温馨提示", "确定要取消支付？", "   ", "确认离开",
                "继续支付", getResources().getColor(R.color.color_theme),
                getResources().getColor(R.color.white),
                DrawableUtil.getShapeDrawable(0, getResources().getColor(R.color.white)),
                DrawableUtil.getShapeDrawable(0, getResources().getColor(R.color.color_theme)),
                new DialogUtils.OnCancelButtonClickListener() {
                    @Override
                    public void onCancelButtonClick(Dialog dialog) {
                        finish();
                    }
                }, new DialogUtils.OnConformButtonClickListener() {
                    @Override
                    public void onConformButtonClick(Dialog dialog) {

                    }
                });
    }

    /**
     * Logs the same page event as onPause, told apart only by the action label, so each visit
     * records an enter and a leave.
     */
    @Override
    protected void onResume() {
        super.onResume();
        CountlyUtils.userBehaviorStatistics(BuryPointType.BGZF_PAGE_IN, "启动", null, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        CountlyUtils.userBehaviorStatistics(BuryPointType.BGZF_PAGE_IN, "退出", null, null);
    }
}
