/*
 * Lists help articles by title in a RecyclerView. Each item_user_help_back row holds one text
 * view, which onBindViewHolder fills. A tap forwards the article and its position to the click
 * listener inherited from BaseAdapter. getItem is narrowed to the article type so the bind code
 * needs no cast.
 */
package com.alvatix.yinuo.usercenter.adapter;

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
import com.alvatix.yinuo.model.main.NewsListModel;

import java.util.ArrayList;

/**
 * 帮助问题列表: one title a row; a tap hands the article to the click listener.
 */
public class UserHelpBackAdapter extends BaseAdapter<UserHelpBackAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<NewsListModel.ListBean> mData;

    public UserHelpBackAdapter(Context context, ArrayList<NewsListModel.ListBean> data) {
        mContext = context;
        mData = data;
    }

    @Override
    protected NewsListModel.ListBean getItem(int position) {
        // Reads the caller's list in place. Valid positions come from getItemCount, which is that
        // list's size.
        return mData.get(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_user_help_back, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final NewsListModel.ListBean item = getItem(position);
        holder.mTitleTextView.setText(StringUtils.formatString(item.getTitle()));
        // The listener is replaced on every bind so a recycled row never reports the article it
        // showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are dropped while no listener is set.
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(item, position);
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

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTitleTextView = itemView.findViewById(R.id.tv_title);
        }
    }
}
