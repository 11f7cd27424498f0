/*
 * Feeds a plain array of strings to a grid, one text cell per element.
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

/**
 * The items a report covers (ReportModel.getDesc()), one cell each in the grid of the report
 * introduction.
 */
public class PreRiskReportAdapter extends BaseAdapter<PreRiskReportAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Kept as given; a null array shows zero cells because getItemCount checks for it.
     */
    private String[] mData;

    public PreRiskReportAdapter(Context context, String[] data) {
        mContext = context;
        mData = data;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pre_risk_report, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // RecyclerView binds only positions below getItemCount, so with a null array this is never
        // reached.
        holder.mTextView.setText(mData[position]);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.length;
    }

    @Override
    public Object getItem(int position) {
        // Reads the array directly, without the null check that getItemCount makes.
        return mData[position];
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTextView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.tv_title);
        }
    }
}
