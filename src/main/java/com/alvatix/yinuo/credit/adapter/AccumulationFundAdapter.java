/*
 * Binds a list of deposit detail beans to item_deposit_detail rows, showing the date, amount,
 * balance and memo of each deposit. A section title appears only above the first row. The list is
 * held by reference, so a caller that changes it must notify the adapter so that RecyclerView
 * redraws the rows.
 */
package com.alvatix.yinuo.credit.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbetia.fire.R;
import com.alvatix.library.recycler.BaseAdapter;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.model.credit.AccumulationFundDetailModel;

import java.util.List;

public class AccumulationFundAdapter extends BaseAdapter<AccumulationFundAdapter.ViewHolder> {
    private Context mContext;
    /**
     * This list is stored as passed, not copied. getItem and getItemCount read it directly, so it
     * must not be null.
     */
    private List<AccumulationFundDetailModel.BodyBean.DataBean.HfundDepositDetailsBean> mDepositDetailsDatas;

    public AccumulationFundAdapter(Context context, List<AccumulationFundDetailModel.BodyBean.DataBean.HfundDepositDetailsBean> datas) {
        mContext = context;
        mDepositDetailsDatas = datas;
    }

    @Override
    protected AccumulationFundDetailModel.BodyBean.DataBean.HfundDepositDetailsBean getItem(int position) {
        return mDepositDetailsDatas.get(position);
    }

    @Override
    @NonNull
    public AccumulationFundAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_deposit_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final AccumulationFundAdapter.ViewHolder holder, final int position) {
        AccumulationFundDetailModel.BodyBean.DataBean.HfundDepositDetailsBean deposit = getItem(position);
        // The title is part of every row's layout and is shown only at position 0. The else branch
        // is needed because a recycled holder that was once at position 0 would otherwise keep
        // showing the title.
        if (position == 0) {
            holder.mLlTitle.setVisibility(View.VISIBLE);
            holder.mTitle.setText(R.string.foud_deposit_information);
        } else {
            holder.mLlTitle.setVisibility(View.GONE);
        }
        // Each field passes through StringUtils.formatString before it is set on its view.
        holder.mDate.setText(StringUtils.formatString(deposit.getDate()));
        holder.mAmount.setText(StringUtils.formatString(deposit.getAmount()));
        holder.mBalance.setText(StringUtils.formatString(deposit.getBalance()));
        holder.mMemo.setText(StringUtils.formatString(deposit.getMemo()));
    }

    @Override
    public int getItemCount() {
        return mDepositDetailsDatas.size();
    }

    /**
     * Looks up the row's views once when the holder is created, so binding does not repeat
     * findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mLlTitle;
        TextView mTitle;
        TextView mDate;
        TextView mAmount;
        TextView mBalance;
        TextView mMemo;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mLlTitle = itemView.findViewById(R.id.ll_title);
            mTitle = itemView.findViewById(R.id.tv_title);
            mDate = itemView.findViewById(R.id.tv_date);
            mAmount = itemView.findViewById(R.id.tv_amount);
            mBalance = itemView.findViewById(R.id.tv_balance);
            mMemo = itemView.findViewById(R.id.tv_memo);
        }
    }
}
