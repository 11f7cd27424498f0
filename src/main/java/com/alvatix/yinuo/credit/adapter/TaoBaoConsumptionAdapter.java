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
import com.alvatix.yinuo.model.credit.TaoBaoModel;

import java.util.List;

/**
 * Shows monthly consumption rows with month, purchase count and amount. The list is kept by
 * reference and must be non-null.
 */
public class TaoBaoConsumptionAdapter extends BaseAdapter<TaoBaoConsumptionAdapter.ViewHolder> {
    private Context mContext;
    private List<TaoBaoModel.BodyBean.DataBean.PetitionerConsumptionInfoBean> mData;

    public TaoBaoConsumptionAdapter(Context context, List<TaoBaoModel.BodyBean.DataBean.PetitionerConsumptionInfoBean> data) {
        mContext = context;
        mData = data;
    }

    @Override
    protected TaoBaoModel.BodyBean.DataBean.PetitionerConsumptionInfoBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_taobao_consumption_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Each value is passed through formatString before display, so a missing field in a row
        // does not leave the cell unfilled.
        holder.mMonth.setText(StringUtils.formatString(getItem(position).getMonth()));
        holder.mCount.setText(StringUtils.formatString(getItem(position).getCostCount()));
        holder.mMoney.setText(StringUtils.formatString(getItem(position).getCostMoney()));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mMonth, mCount, mMoney;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mMonth = itemView.findViewById(R.id.tv_taobao_month);
            mCount = itemView.findViewById(R.id.tv_taobao_count);
            mMoney = itemView.findViewById(R.id.tv_taobao_money);
        }
    }
}
