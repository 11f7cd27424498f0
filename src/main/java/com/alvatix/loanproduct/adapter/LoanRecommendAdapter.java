/*
 * Shows each recommended entry through its nested loan product, as a logo loaded with Glide and a
 * formatted product name. A tap hands the listener the whole list entry, not the nested product.
 * The list is the caller's own, so the caller must notify after changing it.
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
 * Recommended products of the loan records, a logo and a name each.
 */
public class LoanRecommendAdapter extends BaseAdapter<LoanRecommendAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<LoanProductNewModel.ListBean> mData;

    public LoanRecommendAdapter(Context context, ArrayList<LoanProductNewModel.ListBean> list) {
        mContext = context;
        mData = list;
    }

    @Override
    protected LoanProductNewModel.ListBean getItem(int position) {
        return mData.get(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_loan_recommend, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The nested product may be null; then logo and name are not set in this bind, but the
        // click handler still is.
        LoanProductNewModel.LoanProductBean product = getItem(position).getLoanProduct();
        if (product != null) {
            // Glide loads the logo URL into the ImageView, tied to the adapter's context.
            Glide.with(mContext).load(product.getLogoUrl()).into(holder.mLogo);
            holder.mName.setText(StringUtils.formatString(product.getProductName()));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // Sends the wrapping entry, so the listener must call getLoanProduct itself if
                    // it needs the product.
                    mItemClickListener.onItemClick(getItem(position), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mLogo;
        TextView mName;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mLogo = itemView.findViewById(R.id.img_logo);
            mName = itemView.findViewById(R.id.tv_product_name);
        }
    }
}
