/*
 * Shows each map in the list as one two-column row, with the first entry's key on the left and its
 * value on the right. LinkedHashMap keeps insertion order, so the first entry is the first key
 * that was put into the map.
 */
package com.alvatix.yinuo.credit.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbetia.fire.R;
import com.alvatix.library.recycler.BaseAdapter;
import com.alvatix.yinuo.misc.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class FormalSchoolingDetailAdapter extends BaseAdapter<FormalSchoolingDetailAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<LinkedHashMap<String,Object>> mData;

    public FormalSchoolingDetailAdapter(Context context, ArrayList<LinkedHashMap<String,Object>> data) {
        mContext = context;
        mData = data;
    }

    /**
     * Each map must hold at least one entry, because next() on an empty map's iterator throws
     * NoSuchElementException. Entries after the first are never displayed.
     */
    @Override
    protected Map.Entry<String, Object> getItem(int position) {
        if (mData.get(position).entrySet().iterator().next()!=null){
            return mData.get(position).entrySet().iterator().next();
        }
        return null;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_formal_schooling_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // getItem runs three times per bind, and each call builds a new iterator over the same
        // map.
        if (getItem(position)!=null){
            holder.mLeftText.setText(StringUtils.formatString(getItem(position).getKey()));
            holder.mRightText.setText(StringUtils.formatString(getItem(position).getValue()));
        }
    }

    @Override
    public int getItemCount() {
        // Returns one row per map, regardless of how many entries each map holds.
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mLeftText,mRightText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mLeftText = itemView.findViewById(R.id.tv_item_formal_schooling_left);
            mRightText = itemView.findViewById(R.id.tv_item_formal_schooling_right);
        }
    }
}
