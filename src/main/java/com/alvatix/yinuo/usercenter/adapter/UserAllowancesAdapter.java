/*
 * Lists allowances in a RecyclerView. Each item_user_allowance row has four text views, found once
 * in ViewHolder. onBindViewHolder fills them with the amount, the source, the spending condition
 * and the end date. Rows get no click handler, and the list from the constructor is kept by
 * reference.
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
import com.alvatix.yinuo.model.usercenter.AllowancesModel;
import com.velbetia.fire.R;

import java.util.ArrayList;

/**
 * 补贴 rows: amount, source, the spend it needs and its expiry.
 */
public class UserAllowancesAdapter extends BaseAdapter<UserAllowancesAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<AllowancesModel> mList;

    public UserAllowancesAdapter(Context context, ArrayList<AllowancesModel> list) {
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
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_user_allowance, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AllowancesModel model = mList.get(position);
        // The amount gets a full-width yuan sign by string concatenation, not through a string
        // resource.
        holder.mAmount.setText("￥" + StringUtils.formatString(model.getAmount()));
        holder.mSource.setText(StringUtils.formatString(model.getTicketSource()));
        // StringUtils.formatInteger turns the limit into an int. Only a value above zero picks the
        // allowance_limit text with that number; zero or a negative value shows the no-limit text.
        // So a limit of 100 fills allowance_limit with 100.
        int limit = StringUtils.formatInteger(model.getLimit());
        holder.mLimit.setText(limit > 0 ? mContext.getString(R.string.allowance_limit, limit) : mContext.getString(R.string.allowance_no_limit));
        // If StringUtils.isEmpty judges the end time empty, the no-end text shows. Otherwise the
        // raw end time string goes into allowance_end without time formatting.
        holder.mTime.setText(StringUtils.isEmpty(model.getEndTime()) ? mContext.getString(R.string.allowance_no_end)
                : mContext.getString(R.string.allowance_end, model.getEndTime()));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mAmount;
        TextView mSource;
        TextView mLimit;
        TextView mTime;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mAmount = itemView.findViewById(R.id.tv_money);
            mSource = itemView.findViewById(R.id.tv_title);
            mLimit = itemView.findViewById(R.id.tv_limit);
            mTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
