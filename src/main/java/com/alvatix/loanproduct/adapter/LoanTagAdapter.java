/*
 * Binds a list of tag strings, one text view per tag from item_loan_tag. Rows set no click
 * handler, so the inherited item listener is never called here. The list is the caller's own and
 * is read as it is at each bind.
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

import java.util.ArrayList;

/**
 * The tags of a product, in a row.
 */
public class LoanTagAdapter extends BaseAdapter<LoanTagAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<String> mData;

    public LoanTagAdapter(Context context, ArrayList<String> list) {
        mContext = context;
        mData = list;
    }

    @Override
    protected String getItem(int position) {
        // Entries are shown as they are, with no formatting.
        return mData.get(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_loan_tag, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.mText.setText(getItem(position));
    }

    @Override
    public int getItemCount() {
        // Reads the caller's list size directly, so the list must not be null.
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mText;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mText = itemView.findViewById(R.id.tv_text);
        }
    }
}
