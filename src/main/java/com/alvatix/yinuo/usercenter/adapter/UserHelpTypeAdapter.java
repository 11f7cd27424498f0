/*
 * Lists help categories by name in a RecyclerView. Each item_user_help_type row has one title
 * view, which onBindViewHolder fills from the category at that position. A tap passes that
 * category and its position to the listener inherited from BaseAdapter. getItem and getItemCount
 * read the caller's category list in place.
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
import com.alvatix.yinuo.model.usercenter.NewsTypeListModel;

import java.util.ArrayList;

/**
 * 帮助分类: one chip a category; a tap hands the category to the click listener.
 */
public class UserHelpTypeAdapter extends BaseAdapter<UserHelpTypeAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<NewsTypeListModel> mData;

    public UserHelpTypeAdapter(Context context, ArrayList<NewsTypeListModel> data) {
        mContext = context;
        mData = data;
    }

    /**
     * Declared with the category type instead of Object, so onBindViewHolder can use the result
     * without casting.
     */
    @Override
    protected NewsTypeListModel getItem(int position) {
        return mData.get(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_user_help_type, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final NewsTypeListModel item = getItem(position);
        holder.mTitleTextView.setText(StringUtils.formatString(item.getName()));
        // Set anew on every bind. The item and position captured here belong to this bind, not to
        // whatever the recycled holder showed earlier.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, a tap has no effect.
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
