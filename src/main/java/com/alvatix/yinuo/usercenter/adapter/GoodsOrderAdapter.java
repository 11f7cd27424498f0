/*
 * Shows mall orders in a RecyclerView. onCreateViewHolder inflates one item_goods_order row, and
 * its ViewHolder looks up the five views once. onBindViewHolder then fills them from the order at
 * that position and wires a tap that passes the order to the listener inherited from BaseAdapter.
 * The constructor's list is kept by reference, so rows follow that list's contents once the caller
 * notifies the adapter.
 */
package com.alvatix.yinuo.usercenter.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatix.library.recycler.BaseAdapter;
import com.alvatix.yinuo.misc.utils.DrawableUtil;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.model.usercenter.GoodsOrderModel;
import com.bumptech.glide.Glide;
import com.velbetia.fire.R;

import java.util.ArrayList;

/**
 * 商城订单 rows: goods, 诺豆 paid, state and time; a tap hands the order to the listener.
 */
public class GoodsOrderAdapter extends BaseAdapter<GoodsOrderAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<GoodsOrderModel.ListBean> mList;

    public GoodsOrderAdapter(Context context, ArrayList<GoodsOrderModel.ListBean> list) {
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
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_goods_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final GoodsOrderModel.ListBean bean = mList.get(position);
        // The status labels are read from resources on every bind, and the order's status number
        // is used as an index into this array.
        String[] states = mContext.getResources().getStringArray(R.array.mall_order_status);
        holder.mTitle.setText(StringUtils.formatString(bean.getGoodsName()));
        holder.mAmount.setText(mContext.getString(R.string.mall_order_amount, bean.getNdAmount()));
        // The status is clamped into the array's range so an unknown code still gets a label. With
        // four labels, status 7 gives min(3, 7) = 3, the last label, and status -1 gives max(0,
        // -1) = 0, the first.
        holder.mStatus.setText(states[Math.max(0, Math.min(states.length - 1, bean.getStatus()))]);
        holder.mTime.setText(StringUtils.formatTime(bean.getCreateTime()));
        Glide.with(mContext).load(StringUtils.formatString(bean.getGoodsImageUrl()))
                .apply(DrawableUtil.getOptions(R.drawable.ic_collection_default)).into(holder.mImage);
        // A new listener is set on every bind because a recycled holder would otherwise keep the
        // previous order. The bean and position captured here belong to this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While no listener is registered, a tap does nothing.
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
        ImageView mImage;
        TextView mTitle;
        TextView mAmount;
        TextView mStatus;
        TextView mTime;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.iv_img);
            mTitle = itemView.findViewById(R.id.tv_title);
            mAmount = itemView.findViewById(R.id.tv_money);
            mStatus = itemView.findViewById(R.id.tv_status);
            mTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
