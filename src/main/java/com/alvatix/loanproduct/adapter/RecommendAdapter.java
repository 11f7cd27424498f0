/*
 * Lists the recommended products as rows showing a name and a tick box. Tapping a row flips the
 * bean's check flag, redraws that row and passes the bean to the listener. The adapter keeps the
 * caller's list by reference, not a copy, so the caller sees every flag change and must notify the
 * adapter after changing the list itself.
 */
package com.alvatix.loanproduct.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvatix.library.recycler.BaseAdapter;
import com.alvatix.loanproduct.R;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.view.RadioLayout;
import com.alvatix.yinuo.model.loanproduct.LoanProductModel;

import java.util.ArrayList;

/**
 * More products to apply for along with the detail's product; ticking one hands it to the
 * OnCheckListener.
 */
public class RecommendAdapter extends BaseAdapter<RecommendAdapter.ViewHolder> {

    /**
     * Called after every tap with the bean whose flag has already flipped, so the receiver reads
     * isCheck() to learn whether the tap ticked or unticked it.
     */
    public interface OnCheckListener {
        void setCheckData(LoanProductModel.ListBean data);
    }

    private Context mContext;
    /**
     * The caller's own list; taps write the check flags straight into its beans.
     */
    private ArrayList<LoanProductModel.ListBean> mData;
    /**
     * May be null, and then a tap only flips the flag and redraws the row.
     */
    private OnCheckListener mOnCheckListener;

    public RecommendAdapter(Context context, ArrayList<LoanProductModel.ListBean> list, OnCheckListener listener) {
        mContext = context;
        mData = list;
        mOnCheckListener = listener;
    }

    @Override
    protected LoanProductModel.ListBean getItem(int position) {
        // The position must lie within 0..size-1, or the list's get throws.
        return mData.get(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recommend, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final LoanProductModel.ListBean bean = getItem(position);
        holder.mName.setText(StringUtils.formatString(bean.getProductName()));
        // The tick is reset from the bean's flag on every bind, so a recycled row never keeps the
        // previous item's state.
        holder.mCheck.setChecked(bean.isCheck());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag flips before notifyItemChanged so the rebind draws the new value: an
                // unticked bean that is tapped becomes true, its row rebinds as ticked, and the
                // listener gets the bean with isCheck() true.
                bean.setCheck(!bean.isCheck());
                notifyItemChanged(position);
                if (mOnCheckListener != null) {
                    mOnCheckListener.setCheckData(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mName;
        RadioLayout mCheck;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.tv_product_name);
            mCheck = itemView.findViewById(R.id.radio_check);
        }
    }
}
