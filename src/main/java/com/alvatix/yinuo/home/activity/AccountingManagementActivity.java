/*
 * Shows a paged list of loan records with their count and total amount, and reloads page one from
 * onResume, after a delete and after a new month is picked. The presenter is the click listener
 * for the date view, the accounting button and the rows. This class fills the adapter through the
 * shared mData list and sends edits to KeepAccountActivity and deletes to the presenter. mYear and
 * mMonth go with every getList call, so a chosen month stays in force for paging and for each
 * reload; pageNum, pageSize and mMaxPage belong to BaseActivity.
 */
package com.alvatix.yinuo.home.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alvatix.library.dialog.DialogUtils;
import com.alvatix.yinuo.home.adapter.AccountingManagementAdapter;
import com.alvatix.yinuo.home.presenter.AccountingManagementPresenter;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.model.home.AccountingManagementModel;
import com.alvatix.yinuo.utils.IntentUtil;
import com.velbetia.fire.R;

import java.util.ArrayList;

/**
 * 记账管理: the user's loan records, all or those due in one month, with their count and total.
 * A row opens its bills; edit reopens the record form, delete asks first.
 */
public class AccountingManagementActivity extends BaseActivity<AccountingManagementActivity, AccountingManagementPresenter> {

    /**
     * The adapter holds this same list, not a copy, so setData changes it in place and then only
     * has to notify the adapter.
     */
    private ArrayList<AccountingManagementModel.ListBean> mData = new ArrayList<>();
    private AccountingManagementAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private TextView mDateTextView, mCountTextView, mAmountTextView;
    /** The month shown; 0 and 0 show every record. */
    private int mYear, mMonth;

    @Override
    protected AccountingManagementPresenter createPresenter() {
        return new AccountingManagementPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accounting_management);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.accounting_management_title);
    }

    @Override
    protected void init() {
        mDateTextView = findViewById(R.id.accounting_date);
        mCountTextView = findViewById(R.id.tv_keep_account);
        mAmountTextView = findViewById(R.id.tv_keep_amount);
        // Only the listener is set here; what a tap on the date view or the button does is decided
        // in the presenter.
        mDateTextView.setOnClickListener(mPresenter);
        findViewById(R.id.bt_accounting_once).setOnClickListener(mPresenter);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AccountingManagementAdapter(this, mData);
        mAdapter.setOnRecyclerViewItemClick(mPresenter);
        mRecyclerView.setAdapter(mAdapter);
        // Registers the list for the load-more paging that BaseActivity handles, which ends up in
        // onLoadMore below.
        setLoadMoreRecyclerView(mRecyclerView);
    }

    /**
     * Loads on the first showing and again on every return, so a record saved on the form shows
     * at once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The checks keep a load from starting before init has built the presenter's view and the
        // adapter. pageNum is reset so the reply counts as page one and replaces the old rows.
        if (mPresenter != null && mAdapter != null) {
            pageNum = 1;
            mPresenter.getList(pageNum, pageSize, mYear, mMonth);
        }
    }

    @Override
    protected void onLoadMore(RecyclerView recyclerView) {
        // Sends the same month filter as the first load, so one list never mixes pages from
        // different months.
        mPresenter.getList(pageNum, pageSize, mYear, mMonth);
    }

    /**
     * A reply with no page info, or with currentPage 1 or lower, replaces the rows; a later page
     * is appended. For example, currentPage 2 of totalPage 3 adds its rows and sets mMaxPage to 3.
     * The count and amount labels always take the newest reply, and notifyEmptyAll is given the
     * ll_empty view together with the list.
     */
    public void setData(AccountingManagementModel data) {
        if (data == null) {
            return;
        }
        if (data.getPage() == null || data.getPage().getCurrentPage() <= 1) {
            mData.clear();
        }
        if (data.getPage() != null) {
            mMaxPage = data.getPage().getTotalPage();
        }
        if (data.getList() != null) {
            mData.addAll(data.getList());
        }
        mCountTextView.setText(StringUtils.formatString(data.getKeepAccount()));
        mAmountTextView.setText(StringUtils.formatString(data.getKeepAmount()));
        mAdapter.notifyEmptyAll(findViewById(R.id.ll_empty), mRecyclerView);
    }

    /**
     * Called once a delete has gone through. Reloading from page one drops the removed record and
     * refreshes both totals.
     */
    public void setDelete() {
        ToastUtil.showToast("删除成功");
        pageNum = 1;
        mPresenter.getList(pageNum, pageSize, mYear, mMonth);
    }

    /**
     * The picker's texts carry their units ("2026年", "3月").
     */
    public void setYearMonth(String year, String month) {
        // Strips every non-digit first, so "2026年" becomes 2026 and "3月" becomes 3. The same
        // numbers then fill the date label and the request.
        mYear = StringUtils.formatInteger(year.replaceAll("\\D", ""));
        mMonth = StringUtils.formatInteger(month.replaceAll("\\D", ""));
        mDateTextView.setText(getString(R.string.accounting_month, mYear, mMonth));
        // Back to page one, so setData replaces the old month's rows instead of appending to them.
        pageNum = 1;
        mPresenter.getList(pageNum, pageSize, mYear, mMonth);
    }

    /**
     * Sends the whole record as the Serializable extra "bean". When the user comes back, onResume
     * reloads the list.
     */
    public void editBill(AccountingManagementModel.ListBean bean) {
        Bundle data = new Bundle();
        data.putSerializable("bean", bean);
        IntentUtil.startActivity(this, KeepAccountActivity.class, data);
    }

    /**
     * Cancel leaves the record alone. Only the confirm button sends the record's id, turned into a
     * string, to the presenter.
     */
    public void deleteBill(final AccountingManagementModel.ListBean bean) {
        DialogUtils.showCommonDialog(this, "删除记录", "确定删除这条借款记录吗？", null, "取消", "删除",
                getResources().getColor(R.color.color_666), getResources().getColor(R.color.color_main_red),
                null, null, null, new DialogUtils.OnConformButtonClickListener() {
                    @Override
                    public void onConformButtonClick(android.app.Dialog dialog) {
                        mPresenter.deleteAccounting(String.valueOf(bean.getId()));
                    }
                });
    }
}
