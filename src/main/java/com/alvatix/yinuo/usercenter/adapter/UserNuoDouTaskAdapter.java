/*
 * Lists the 诺豆 ledger in a RecyclerView. ViewHolder finds the title, time and amount views of
 * item_user_nuo_dou_detail once. onBindViewHolder fills them from the entry at that position. Rows
 * get no click handler, and the entry list is the caller's own instance.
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
import com.alvatix.yinuo.model.usercenter.SignDetailModel;
import com.velbetia.fire.R;

import java.util.ArrayList;

/**
 * 诺豆明细 rows: what the 诺豆 were for, when, and how many were gained (+) or spent (-).
 */
public class UserNuoDouTaskAdapter extends BaseAdapter<UserNuoDouTaskAdapter.ViewHolder> {

    /**
     * What the rows show; the ledger is the only kind.
     */
    public enum Type {
        SIGN_DETAIL
    }

    private Context mContext;
    private Type mType;
    private ArrayList<SignDetailModel.DataBean> mList;

    public UserNuoDouTaskAdapter(Context context, Type type, ArrayList<SignDetailModel.DataBean> list) {
        this.mContext = context;
        this.mType = type;
        this.mList = list;
    }

    @Override
    protected Object getItem(int position) {
        return mList.get(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_user_nuo_dou_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SignDetailModel.DataBean bean = mList.get(position);
        holder.mTitle.setText(StringUtils.formatString(bean.getTitle()));
        // The creation time passes through StringUtils.formatTime before display.
        holder.mTime.setText(StringUtils.formatTime(bean.getCreateTime()));
        // A positive amount gets a plus sign, a negative one keeps its own minus, and zero shows
        // bare. So 5 shows "+5", -3 shows "-3" and 0 shows "0".
        holder.mAmount.setText((bean.getAmount() > 0 ? "+" : "") + bean.getAmount());
        // Only positive amounts are drawn in the main red color. Zero and negative amounts use the
        // main black color.
        holder.mAmount.setTextColor(mContext.getResources().getColor(bean.getAmount() > 0
                ? R.color.color_main_red : R.color.color_main_black));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTitle;
        TextView mTime;
        TextView mAmount;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.tv_title);
            mTime = itemView.findViewById(R.id.tv_time);
            mAmount = itemView.findViewById(R.id.tv_amount);
        }
    }
}
