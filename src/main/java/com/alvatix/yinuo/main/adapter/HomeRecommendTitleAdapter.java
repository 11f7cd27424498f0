/*
 * Binds a list of loan product types to a RecyclerView. Each cell shows the type's name, passed
 * through StringUtils.formatString. A tap passes the bean and its position to mItemClickListener,
 * which is inherited from BaseAdapter. The adapter keeps the caller's list itself, so the caller's
 * changes show after a notify call.
 */
package com.alvatix.yinuo.main.adapter;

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
import com.alvatix.yinuo.model.loanproduct.LoanProductTitleModel;

import java.util.ArrayList;

/**
 * The home page's grid of loan product types. A tap hands the type to the click listener.
 */
public class HomeRecommendTitleAdapter extends BaseAdapter<HomeRecommendTitleAdapter.ViewHolder> {

    /**
     * Used only to get a LayoutInflater for new cells.
     */
    private Context mContext;
    /**
     * The caller's list, not a copy. getItem and getItemCount read it on every call, so it must
     * not be null.
     */
    private ArrayList<LoanProductTitleModel.ListBean> mData;

    public HomeRecommendTitleAdapter(Context context, ArrayList<LoanProductTitleModel.ListBean> data) {
        mContext = context;
        mData = data;
    }

    @Override
    protected LoanProductTitleModel.ListBean getItem(int position) {
        // Indexes straight into mData; a position out of range throws from ArrayList.get.
        return mData.get(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The parent supplies the layout params, but attachToRoot is false because RecyclerView
        // attaches the view itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_recommend_title, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        final LoanProductTitleModel.ListBean item = getItem(i);
        viewHolder.mTitleTextView.setText(StringUtils.formatString(item.getName()));
        // A new listener is set on every bind and captures this bind's item and position.
        // mItemClickListener is read at click time, so a listener set after binding still gets the
        // clicks.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing.
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(item, i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTitleTextView;

        ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so binding does not search the views again.
            mTitleTextView = itemView.findViewById(R.id.tv_title);
        }
    }
}
