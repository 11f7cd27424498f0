/*
 * Binds each instalment in the activity's list to a row and passes a tap on the row's button to
 * the BaseAdapter item listener, together with the instalment. The status string decides whether
 * the instalment counts as paid. That decides both the button text and whether the button is
 * enabled.
 */
package com.alvatix.yinuo.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvatix.library.recycler.BaseAdapter;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.model.home.BillDetailsModel;
import com.velbetia.fire.R;

import java.util.List;

/**
 * One row an instalment: its number, due date, amount and interest, and whether it is paid back.
 * Only an unpaid row's button reports a click.
 */
public class BillDetailsAdapter extends BaseAdapter<BillDetailsAdapter.ViewHolder> {

    private Context mContext;
    private List<BillDetailsModel.ListBean> mData;

    public BillDetailsAdapter(Context context, List<BillDetailsModel.ListBean> data) {
        mContext = context;
        mData = data;
    }

    @Override
    protected BillDetailsModel.ListBean getItem(int position) {
        return mData.get(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_bill_details, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final BillDetailsModel.ListBean item = getItem(position);
        // Only the exact string "1" means paid; null or any other value counts as unpaid.
        boolean paid = "1".equals(item.getStatus());
        // The title joins the instalment number and the due time, and both amounts go through
        // decimalFormat.
        holder.mTitle.setText(mContext.getString(R.string.bill_item_title, item.getBillsort(),
                StringUtils.formatString(item.getRepaymentTime())));
        holder.mAmount.setText(mContext.getString(R.string.bill_item_amount,
                StringUtils.decimalFormat(item.getMonthlyAmount()), StringUtils.decimalFormat(item.getMonthlyInterest())));
        holder.mPayBack.setText(paid ? "已还款" : "标记已还");
        // A disabled view performs no click, so the listener set below fires only on unpaid rows,
        // even though every row gets one.
        holder.mPayBack.setEnabled(!paid);
        holder.mPayBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(item, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holds the title, amount and pay-back views of a row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTitle, mAmount, mPayBack;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.tv_title);
            mAmount = itemView.findViewById(R.id.tv_amount);
            mPayBack = itemView.findViewById(R.id.tv_pay_back);
        }
    }
}
