/*
 * Lists a string array of options in rows. The row whose text equals the current value gets
 * color_theme and the others get color_title. A tap gives the listener the option string and its
 * position. The adapter never changes the current value itself, so the marked row stays the same
 * until a new adapter is built.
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

/**
 * The options of an information field; the current one is marked. A tap hands on the option text.
 */
public class InformationDialogAdapter extends BaseAdapter<InformationDialogAdapter.ViewHolder> {

    private Context mContext;
    private String[] mItems;
    /**
     * Compared with equals; a null value marks no row, and any options with equal text are all
     * marked.
     */
    private String mCurrent;

    public InformationDialogAdapter(Context context, String[] items, String current) {
        mContext = context;
        mItems = items;
        mCurrent = current;
    }

    @Override
    protected String getItem(int position) {
        return mItems[position];
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_information_choose, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.mText.setText(getItem(position));
        holder.mText.setTextColor(mContext.getResources().getColor(
                getItem(position).equals(mCurrent) ? R.color.color_theme : R.color.color_title));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // The listener gets the option text, not a holder or view.
                    mItemClickListener.onItemClick(getItem(position), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null array gives an empty list rather than an error.
        return mItems == null ? 0 : mItems.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mText;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mText = itemView.findViewById(R.id.tv_text);
        }
    }
}
