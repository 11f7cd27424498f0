/*
 * Binds product types to cells that show a name and, when needed, a red dot. Whether a dot shows
 * comes from a stored int per type: the dot shows when the type's isRed is 1 and the stored id is
 * below its maxProductId. A tap stores maxProductId and rebinds the cell so the dot goes away. It
 * then hands the item to the click listener. The list is the caller's own, so the caller must
 * notify after changing it.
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
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.model.loanproduct.LoanProductTitleModel;

import java.util.ArrayList;

/**
 * The grid of product types. A type marked red shows a dot until its newest product
 * (maxProductId) has been seen: a tap stores that id under "showPointIdKey" + type id.
 */
public class CreditCardAdapter extends BaseAdapter<CreditCardAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<LoanProductTitleModel.ListBean> mData;

    public CreditCardAdapter(Context context, ArrayList<LoanProductTitleModel.ListBean> list) {
        mContext = context;
        mData = list;
    }

    @Override
    protected LoanProductTitleModel.ListBean getItem(int position) {
        return mData.get(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_loan_type, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final LoanProductTitleModel.ListBean bean = getItem(position);
        holder.mName.setText(StringUtils.formatString(bean.getName()));
        // Unseen types read the default 0; with maxProductId 12 the dot shows, after a tap 12 < 12
        // is false and it hides, and a later maxProductId of 15 brings it back.
        boolean red = bean.getIsRed() == 1
                && PrefUtils.getInt("showPointIdKey" + bean.getId(), 0) < bean.getMaxProductId();
        holder.mPoint.setVisibility(red ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before notifyItemChanged so the rebind reads the new id.
                PrefUtils.putInt("showPointIdKey" + bean.getId(), bean.getMaxProductId());
                notifyItemChanged(position);
                if (mItemClickListener != null) {
                    // Passes the type bean itself, with the position captured at bind time.
                    mItemClickListener.onItemClick(bean, position);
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
        View mPoint;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.tv_name);
            mPoint = itemView.findViewById(R.id.view_point);
        }
    }
}
