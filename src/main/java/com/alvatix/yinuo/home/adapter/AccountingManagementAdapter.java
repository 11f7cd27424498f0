/*
 * Binds each loan record in the activity's shared list to a row and routes the row's three clicks.
 * A tap on the row goes to the BaseAdapter item listener, while edit and delete call back into
 * AccountingManagementActivity. That is why the adapter needs that activity type rather than a
 * plain Context. It also turns the repayment type id, the terms and the remaining count into text.
 */
package com.alvatix.yinuo.home.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvatix.library.recycler.BaseAdapter;
import com.alvatix.yinuo.home.activity.AccountingManagementActivity;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.model.home.AccountingManagementModel;
import com.velbetia.fire.R;

import java.util.List;

/**
 * One row a loan record: lender, amount, terms, what is left to pay, and edit / delete.
 */
public class AccountingManagementAdapter extends BaseAdapter<AccountingManagementAdapter.ViewHolder> {

    /**
     * Used both to inflate rows and read strings and as the target of editBill and deleteBill.
     */
    private AccountingManagementActivity mContext;
    /**
     * The activity's own list, which the activity changes and then notifies.
     */
    private List<AccountingManagementModel.ListBean> mData;

    public AccountingManagementAdapter(AccountingManagementActivity context, List<AccountingManagementModel.ListBean> data) {
        mContext = context;
        mData = data;
    }

    @Override
    protected AccountingManagementModel.ListBean getItem(int position) {
        return mData.get(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_accounting_management, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final AccountingManagementModel.ListBean item = getItem(position);
        // An empty lender is shown as 借款.
        holder.mLender.setText(StringUtils.isEmpty(item.getLender()) ? "借款" : item.getLender());
        holder.mAmount.setText(mContext.getString(R.string.accounting_amount, item.getLoanAmount()));
        // repaymentTypeId counts from 1, while the array counts from 0, so id 2 shows types[1]. An
        // id below 1 or past the end of the array shows an empty string.
        String[] types = mContext.getResources().getStringArray(R.array.repayment_type);
        int type = StringUtils.formatInteger(item.getRepaymentTypeId());
        holder.mInfo.setText(mContext.getString(R.string.accounting_terms, item.getPeriod(),
                StringUtils.formatString(item.getApr()), type >= 1 && type <= types.length ? types[type - 1] : ""));
        // A remaining count of 0 reads 已还清; any other count fills accounting_left.
        holder.mStatus.setText(item.getSurplusCount() == 0 ? "已还清"
                : mContext.getString(R.string.accounting_left, item.getSurplusCount()));
        // The item and position are captured at bind time. Each bind sets fresh listeners, which
        // replace the old ones on a reused holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(item, position);
                }
            }
        });
        holder.mEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.editBill(item);
            }
        });
        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.deleteBill(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Looks up the six text views of a row once, when the row is inflated.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mLender, mAmount, mInfo, mStatus, mEdit, mDelete;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mLender = itemView.findViewById(R.id.tv_lender);
            mAmount = itemView.findViewById(R.id.tv_amount);
            mInfo = itemView.findViewById(R.id.tv_info);
            mStatus = itemView.findViewById(R.id.tv_status);
            mEdit = itemView.findViewById(R.id.tv_edit);
            mDelete = itemView.findViewById(R.id.tv_delete);
        }
    }
}
