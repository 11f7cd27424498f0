/*
 * Displays entries from a two-row int table. Row 0 holds image resource ids and row 1 holds name
 * string ids, and both are matched by position to the credit_query_detail_strings array. A click
 * on a row calls the inherited mItemClickListener with the boxed image id as the item. The last
 * entry shows a toast instead.
 */
package com.alvatix.yinuo.credit.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbetia.fire.R;
import com.alvatix.library.recycler.BaseAdapter;
import com.alvatix.yinuo.misc.utils.ToastUtil;

public class CreditAdapter extends BaseAdapter<CreditAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Row 0's length sets the item count, so row 1 and the detail string array need at least that
     * many entries.
     */
    private int[][] mData;
    private String[] mDetailsData;

    public CreditAdapter(Context context, int[][] data) {
        mContext = context;
        mData = data;
        mDetailsData = context.getResources().getStringArray(R.array.credit_query_detail_strings);
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_credit_query, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // getItem returns the int image id boxed as an Object, so it is cast back before use as a
        // drawable resource.
        holder.mImageView.setImageResource((int) getItem(position));
        holder.mTextView.setText(mContext.getResources().getText(getName(position)));
        holder.mTextDetailView.setText(mDetailsData[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no listener is set, a click does nothing for any entry, including the last
                // one.
                if (mItemClickListener != null) {
                    // The last position never reaches the listener. For example, with 5 entries,
                    // positions 0 to 3 call onItemClick and position 4 shows the toast.
                    if (position != CreditAdapter.this.getItemCount() - 1) {
                        mItemClickListener.onItemClick(getItem(position), position);
                    } else {
                        ToastUtil.showToast("敬请期待");
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData[0].length;
    }

    @Override
    public Object getItem(int position) {
        return mData[0][position];
    }

    /**
     * Returns the string resource id of the entry's name, taken from row 1 of the table.
     */
    public int getName(int position) {
        return mData[1][position];
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mImageView;
        ImageView mTagView;
        TextView mTextView;
        TextView mTextDetailView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.iv_img);
            mTagView = itemView.findViewById(R.id.iv_tag);
            mTextView = itemView.findViewById(R.id.tv_item_credit);
            mTextDetailView = itemView.findViewById(R.id.tv_detail_title);
        }
    }
}
