/*
 * Binds each delivery-address row of a Taobao report to a receiver, an address and a use-count
 * line. The list may hold any subtype of the Taobao row, which is how JingDongStatisticalAdapter
 * passes its own address rows here unchanged.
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
import com.alvatix.yinuo.model.credit.TaoBaoModel;

import java.util.List;

/**
 * Shows the common delivery addresses of a Taobao or JD report: receiver, address and how often it was
 * used. The list is kept by reference and must be non-null.
 */
public class TaoBaoStatisticalAdapter extends BaseAdapter<TaoBaoStatisticalAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Read on every count and bind, so changes the caller makes to this list show after a notify.
     */
    private List<? extends TaoBaoModel.BodyBean.DataBean.CommonlyUsedAddresssBean> mData;

    public TaoBaoStatisticalAdapter(Context context, List<? extends TaoBaoModel.BodyBean.DataBean.CommonlyUsedAddresssBean> data) {
        mContext = context;
        mData = data;
    }

    @Override
    protected TaoBaoModel.BodyBean.DataBean.CommonlyUsedAddresssBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_credit_data_address, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TaoBaoModel.BodyBean.DataBean.CommonlyUsedAddresssBean bean = getItem(position);
        holder.mName.setText(StringUtils.formatString(bean.getReceiver()));
        holder.mAddress.setText(StringUtils.formatString(bean.getAddress()));
        // Wraps the count as 使用N次; a count of 3 gives the line 使用3次.
        holder.mCount.setText("使用" + StringUtils.formatString(bean.getUseCount()) + "次");
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mName, mAddress, mCount;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.tv_address_name);
            mAddress = itemView.findViewById(R.id.tv_address_detail);
            mCount = itemView.findViewById(R.id.tv_address_count);
        }
    }
}
