/*
 * Lists package purchase records in a RecyclerView. ViewHolder finds the title, amount, time and
 * order views of item_user_buy_details once. onBindViewHolder fills them from the record at that
 * position. No click is wired, so rows only display, and the record list is the caller's own
 * instance.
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
import com.alvatix.yinuo.model.usercenter.PackBuyModel;
import com.velbetia.fire.R;

import java.util.ArrayList;

/**
 * 套餐购买记录 rows: pack, count, amount, time and order number.
 */
public class UserBuyDetailsAdapter extends BaseAdapter<UserBuyDetailsAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<PackBuyModel.ListBean> mList;

    public UserBuyDetailsAdapter(Context context, ArrayList<PackBuyModel.ListBean> list) {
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
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_user_buy_details, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PackBuyModel.ListBean bean = mList.get(position);
        // The title is one string resource with two arguments: the report type text, then the pack
        // count. Both pass through formatString first.
        holder.mTitle.setText(mContext.getString(R.string.buy_details_title, StringUtils.formatString(bean.getReportTypeStr()),
                StringUtils.formatString(bean.getPackCount())));
        // The amount is shown after a full-width yuan sign, joined by concatenation.
        holder.mMoney.setText("￥" + StringUtils.formatString(bean.getPackAmount()));
        // The creation time goes through StringUtils.formatTime. The order id, by contrast, is
        // wrapped in the buy_details_order text.
        holder.mTime.setText(StringUtils.formatTime(bean.getCreateTime()));
        holder.mOrder.setText(mContext.getString(R.string.buy_details_order, StringUtils.formatString(bean.getOrderId())));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTitle;
        TextView mMoney;
        TextView mTime;
        TextView mOrder;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.tv_title);
            mMoney = itemView.findViewById(R.id.tv_money);
            mTime = itemView.findViewById(R.id.tv_time);
            mOrder = itemView.findViewById(R.id.tv_order);
        }
    }
}
