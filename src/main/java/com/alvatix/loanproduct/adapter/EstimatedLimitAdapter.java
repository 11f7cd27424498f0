/*
 * Shows a list of EsData entries as rows built in code from EstimatedLimitItemView, not inflated
 * from a layout. The activity and the isVerify flag are fixed at construction, and isVerify
 * decides which amount every row receives at bind time. The adapter keeps the caller's ArrayList
 * by reference, so getItemCount and binding read whatever that list holds at the time.
 */
package com.alvatix.loanproduct.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alvatix.library.recycler.BaseAdapter;
import com.alvatix.loanproduct.utils.EsData;
import com.alvatix.loanproduct.view.EstimatedLimitItemView;
import com.alvatix.yinuo.misc.base.BaseActivity;

import java.util.ArrayList;

public class EstimatedLimitAdapter extends BaseAdapter<EstimatedLimitAdapter.ViewHolder> {
    /**
     * Set once per adapter. When true, rows show each entry's own amount; when false, they show
     * the amount of the entry's type.
     */
    private boolean isVerify;

    private ArrayList<EsData> mData;
    private BaseActivity mContext ;

    public EstimatedLimitAdapter(BaseActivity mContext, boolean isVerify, ArrayList<EsData> data) {
        this.mContext = mContext;
        this.isVerify = isVerify;
        this.mData = data;
    }

    @Override
    protected EsData getItem(int i) {
        return mData.get(i);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        EstimatedLimitItemView view = new EstimatedLimitItemView(mContext);
        // Rows span the list; without params a row only wraps its content.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        EstimatedLimitItemView view = (EstimatedLimitItemView)viewHolder.itemView;
        EsData esData = getItem(i);
        // The amount argument switches on isVerify, choosing between the entry's getMoney() and
        // getType().getMoney(). The literal true is passed to every row unchanged.
        view.setData(esData.getType(), isVerify ? esData.getMoney() : esData.getType().getMoney(),
                esData.getReportId(), getItem(i).getStatusType(), mContext, true,esData.getShowNewTag());

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
