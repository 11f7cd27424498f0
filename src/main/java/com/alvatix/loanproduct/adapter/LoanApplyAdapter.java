/*
 * Lists apply records, one item_apply_record row per record. Each row is filled from the record's
 * nested loan product plus the record's own creation time. ViewHolder looks up the seven views
 * once, and onBindViewHolder writes the logo, name, time, maximum amount, term, interest and
 * interest title on each bind. A row tap is forwarded to the inherited mItemClickListener with the
 * record and its position. The caller's list is kept by reference, so its changes appear only
 * after a notify call.
 */
package com.alvatix.loanproduct.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alvatix.library.recycler.BaseAdapter;
import com.alvatix.loanproduct.R;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.model.loanproduct.LoanProductNewModel;

import java.util.ArrayList;

/**
 * 申请记录
 */

public class LoanApplyAdapter extends BaseAdapter<LoanApplyAdapter.ViewHolder> {

    private ArrayList<LoanProductNewModel.ListBean> mData;
    private Context mContext;

    public LoanApplyAdapter(Context context, ArrayList<LoanProductNewModel.ListBean> list) {
        mContext = context;
        mData = list;
    }

    @Override
    protected LoanProductNewModel.ListBean getItem(int i) {
        return mData.get(i);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with the parent but attachToRoot false lets the row take its layout params
        // from the RecyclerView without being added to it here.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_apply_record, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        // Glide loads the logo asynchronously into the reused ImageView, so a recycled row gets
        // the logo of the position it is now bound to.
        Glide.with(mContext).load(mData.get(i).getLoanProduct().getLogoUrl()).into(viewHolder.mImageView);
        viewHolder.mProductName.setText(StringUtils.formatString(getItem(i).getLoanProduct().getProductName()));
        viewHolder.mApplyTime.setText(StringUtils.formatString(StringUtils.formatTime(getItem(i).getCreateTime())));
        viewHolder.mApplyQuata.setText(StringUtils.formatString(StringUtils.formatInteger(getItem(i).getLoanProduct().getMaxAmount())));
        viewHolder.mApplyTerm.setText(StringUtils.formatString(StringUtils.getTerm(getItem(i).getLoanProduct().getDeadLineStr())));
        viewHolder.mApplyRate.setText(StringUtils.formatString(getItem(i).getLoanProduct().getInterest()));
        // An interestType of 1 selects the per-day title. Any other value, including 0, falls to
        // the per-month title.
        viewHolder.mApplyRateTitle.setText(getItem(i).getLoanProduct().getInterestType() == 1 ? R.string.apply_rate_day : R.string.apply_rate_month);

        // A new listener is set on every bind, so a recycled row reports the position it was last
        // bound to, not the one it was created for.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(getItem(i), i);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Caches the row's views by id so that binding does not search the view hierarchy each time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageView;
        TextView mProductName;
        TextView mApplyTime;
        TextView mApplyQuata;
        TextView mApplyTerm;
        TextView mApplyRate;
        TextView mApplyRateTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.img_apply_record);
            mProductName = itemView.findViewById(R.id.tv_product_name);
            mApplyTime = itemView.findViewById(R.id.tv_apply_time);
            mApplyQuata = itemView.findViewById(R.id.tv_apply_quota);
            mApplyTerm = itemView.findViewById(R.id.tv_loan_term);
            mApplyRate = itemView.findViewById(R.id.tv_apply_rate);
            mApplyRateTitle = itemView.findViewById(R.id.tv_apply_rate_title);
        }
    }

}
