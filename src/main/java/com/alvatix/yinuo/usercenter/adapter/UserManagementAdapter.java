/*
 * Lists report authorization records in a RecyclerView. ViewHolder caches the title, phone and
 * time views of item_user_management. onBindViewHolder fills them from the record at that
 * position, and a tap passes the record and position to the listener inherited from BaseAdapter.
 * The records stay in the caller's list and are read in place.
 */
package com.alvatix.yinuo.usercenter.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvatix.library.recycler.BaseAdapter;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.model.usercenter.ReportGrantModel;
import com.velbetia.fire.R;

import java.util.ArrayList;

/**
 * 报告授权 rows: the report, the phone it was queried for and its time; a tap opens the detail.
 */
public class UserManagementAdapter extends BaseAdapter<UserManagementAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<ReportGrantModel.ListBean> mList;

    public UserManagementAdapter(Context context, ArrayList<ReportGrantModel.ListBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    protected Object getItem(int position) {
        return mList.get(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_user_management, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The bean is final so that the click handler below can capture it.
        final ReportGrantModel.ListBean bean = mList.get(position);
        // The title shows the report description, passed through formatString like the phone.
        holder.mTitle.setText(StringUtils.formatString(bean.getReportDesc()));
        holder.mPhone.setText(StringUtils.formatString(bean.getPhone()));
        // The time column shows the search time, formatted by StringUtils.formatTime.
        holder.mTime.setText(StringUtils.formatTime(bean.getSearchTime()));
        // Replaced on each bind so a recycled row reports its current record and position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, the tap is ignored.
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(bean, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTitle;
        TextView mPhone;
        TextView mTime;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.tv_title);
            mPhone = itemView.findViewById(R.id.tv_phone);
            mTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
