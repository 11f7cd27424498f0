/*
 * Binds GongJiJinModel bill records to item_approve_detail rows, and every row shows its trading
 * date and note. The tag given to the constructor decides what fills the price column and the last
 * column. Tag 2 uses the corporation, personal and trading amount priority together with the pay
 * base. Any other tag shows the trading amount and balance as they are.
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
import com.alvatix.yinuo.model.credit.GongJiJinModel;

import java.util.List;

public class ApproveDetailAdapter extends BaseAdapter<ApproveDetailAdapter.ViewHolder> {

    private Context mContext;
    private List<GongJiJinModel.DataBean.BillRecordBean> mDatas;
    /**
     * Display mode. onBindViewHolder treats only the value 2 specially.
     */
    private int mtag;

    /**
     * Leaves the list unset. Only the three-argument constructor gives the adapter data to count
     * and bind.
     */
    public ApproveDetailAdapter() {
    }

    public ApproveDetailAdapter(Context context, List<GongJiJinModel.DataBean.BillRecordBean> datas, int tag) {
        mContext = context;
        mDatas = datas;
        mtag = tag;
    }

    @Override
    protected GongJiJinModel.DataBean.BillRecordBean getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    @NonNull
    public ApproveDetailAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_approve_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ApproveDetailAdapter.ViewHolder holder, final int position) {
        GongJiJinModel.DataBean.BillRecordBean dataBean = getItem(position);
        // A null record skips binding entirely, so the row keeps whatever the recycled holder
        // showed last.
        if (dataBean != null) {
            holder.tvDate.setText(dataBean.getTradingDate());
            holder.tvDepict.setText(dataBean.getNote());
            // Later non-empty values overwrite earlier ones, so the priority is corporation
            // payment, then personal payment, then trading amount. Example: personal "100" with
            // corporation "50" shows "50". Null and "" are both treated as absent; with all three
            // absent the price is blank.
            if (mtag == 2) {
                // The price is cleared first so that a recycled row cannot keep an earlier
                // record's price when none of the three fields applies.
                holder.tvPrice.setText("");
                if (dataBean.getTradingAmt() != null && !"".equals(dataBean.getTradingAmt())) {
                    holder.tvPrice.setText(dataBean.getTradingAmt());
                }
                if (dataBean.getPersonalPayment() != null && !"".equals(dataBean.getPersonalPayment())) {
                    holder.tvPrice.setText(dataBean.getPersonalPayment());
                }
                if (dataBean.getCorporationPayment() != null && !"".equals(dataBean.getCorporationPayment())) {
                    holder.tvPrice.setText(dataBean.getCorporationPayment());
                }
                // In tag 2 the last column shows the pay base in place of the balance.
                holder.tvOver.setText(dataBean.getPayBase());
            } else {
                // Other tags set the trading amount and balance directly, with no check for empty
                // values.
                holder.tvPrice.setText(dataBean.getTradingAmt());
                holder.tvOver.setText(dataBean.getBalance());
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDate;//日期
        private TextView tvPrice;
        private TextView tvOver;
        private TextView tvDepict;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvOver = itemView.findViewById(R.id.tv_over);
            tvDepict = itemView.findViewById(R.id.tv_depict);
        }
    }
}
