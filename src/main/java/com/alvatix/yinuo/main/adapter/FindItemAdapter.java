/*
 * Shows a list of news items in one of several layouts, chosen by a type code fixed at
 * construction rather than by the per-row view type. That code picks the layout to inflate, which
 * views the holder looks up, and which fields are bound, so all three switches must stay in step.
 * Text goes through StringUtils, times through StringUtils.formatTime, and images load through
 * Glide with a default placeholder. A row tap sends the item and its position to the inherited
 * click listener.
 */
package com.alvatix.yinuo.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velbetia.fire.R;
import com.alvatix.library.recycler.BaseAdapter;
import com.alvatix.yinuo.misc.utils.DrawableUtil;
import com.alvatix.yinuo.misc.utils.LogUtil;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.model.main.NewsListModel;

import java.util.ArrayList;

public class FindItemAdapter extends BaseAdapter<FindItemAdapter.ViewHolder> {
    private ArrayList<NewsListModel.ListBean> mData;
    private Context mContext;
    /**
     * Decides layout and binding for every row: 1, 2 and 16 have their own branches, while 29 and
     * any other value share the default branch.
     */
    private int mType;

    public FindItemAdapter(Context context, ArrayList<NewsListModel.ListBean> data, int type) {
        mContext = context;
        mData = data;
        mType = type;
    }

    @Override
    protected NewsListModel.ListBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        // The viewType argument is unused; every row of one adapter gets the same layout. Types 2,
        // 29 and any unknown code all inflate item_gygh, and only type 2 also binds the top bar
        // and label.
        switch (mType) {
            case 1:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_hot, viewGroup, false);
                break;
            case 2:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_gygh, viewGroup, false);
                break;
            case 16:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_notice_list, viewGroup, false);
                break;
            case 29:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_gygh, viewGroup, false);
                break;
            default:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_gygh, viewGroup, false);
                break;
        }
        return new ViewHolder(view);
    }

    private boolean isShow = true;

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        // The item is final so the click listener below can pass the item bound at this moment.
        final NewsListModel.ListBean item = getItem(i);
        switch (mType) {
            case 1:
                viewHolder.mTitleTextView.setText(StringUtils.formatString(item.getTitle()));
                viewHolder.mContentTextView.setText(StringUtils.formatString(item.getDescription()));
                // Type 1 shows only title, description and image; its holder has no time or count
                // views.
                Glide.with(mContext).setDefaultRequestOptions(DrawableUtil.getOptions(R.drawable.ic_collection_default)).load(item.getTitleImageUrl()).into(viewHolder.mHeadImageView);
                break;
            case 2:
                viewHolder.mLLTop.setVisibility(View.VISIBLE);
                LogUtil.e("NND",StringUtils.formatString(item.getLabel()));
                // An empty label falls back to fixed heading text, so the top bar never shows a
                // blank label.
                if (StringUtils.isEmpty(item.getLabel())){
                    viewHolder.mTvHead.setText("资讯");
                } else {
                    viewHolder.mTvHead.setText(StringUtils.formatString(item.getLabel()));
                }
                viewHolder.mTitleTextView.setText(StringUtils.formatString(item.getTitle()));
                viewHolder.mContentTextView.setText(StringUtils.formatString(item.getDescription()));
                // Time is set only for arrays of at least six elements. Otherwise it is cleared, so
                // a recycled holder does not keep the previous item's time.
                if (item.getTime() != null && item.getTime().length >= 6) {
                    viewHolder.mTimeTextView.setText(StringUtils.formatTime(item.getTime()));
                } else {
                    viewHolder.mTimeTextView.setText("");
                }
                // The read count is formatted and followed by a fixed suffix; formatString also
                // handles the count value.
                viewHolder.mCountTextView.setText(StringUtils.formatString(item.getReadCount()) + "阅读");
                Glide.with(mContext).setDefaultRequestOptions(DrawableUtil.getOptions(R.drawable.ic_collection_default)).load(item.getTitleImageUrl()).into(viewHolder.mHeadImageView);
                break;
            case 16:
                viewHolder.mTitleTextView.setText(StringUtils.formatString(item.getTitle()));
                // Type 16 checks only for null, not for six elements, so a shorter non-null time
                // array still goes to formatTime.
                if (item.getTime() != null) {
                    viewHolder.mTimeTextView.setText(StringUtils.formatTime(item.getTime()));
                } else {
                    viewHolder.mTimeTextView.setText("");
                }
                break;
            case 29:
            // Case 29 falls into default, so it binds the same views as any unknown type.
            default:
                viewHolder.mTitleTextView.setText(StringUtils.formatString(item.getTitle()));
                viewHolder.mContentTextView.setText(StringUtils.formatString(item.getDescription()));
                if (item.getTime() != null && item.getTime().length >= 6) {
                    viewHolder.mTimeTextView.setText(StringUtils.formatTime(item.getTime()));
                } else {
                    viewHolder.mTimeTextView.setText("");
                }
                viewHolder.mCountTextView.setText(StringUtils.formatString(item.getReadCount()) + "阅读");
                Glide.with(mContext).setDefaultRequestOptions(DrawableUtil.getOptions(R.drawable.ic_collection_default)).load(item.getTitleImageUrl()).into(viewHolder.mHeadImageView);
                break;
        }
        // 设置点击事件
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        ImageView mHeadImageView;
        TextView mTitleTextView, mTimeTextView, mCountTextView, mContentTextView;
        LinearLayout mLLTop;
        TextView mTvHead;
        FrameLayout mSanDian;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Only the views of the current type are looked up and the others stay null; binding
            // relies on mType being the same value here and in onBindViewHolder.
            switch (mType) {
                case 1:
                    mHeadImageView = itemView.findViewById(R.id.iv_head);
                    mTitleTextView = itemView.findViewById(R.id.tv_title);
                    mContentTextView = itemView.findViewById(R.id.tv_content);
                    mSanDian = itemView.findViewById(R.id.fl_san_dian);
                    break;
                case 2:
                    mLLTop = itemView.findViewById(R.id.ll_top);
                    mTvHead = itemView.findViewById(R.id.tv_head);
                    mSanDian = itemView.findViewById(R.id.fl_san_dian);
                    mHeadImageView = itemView.findViewById(R.id.iv_head);
                    mTitleTextView = itemView.findViewById(R.id.tv_title);
                    mCountTextView = itemView.findViewById(R.id.tv_read_count);
                    mTimeTextView = itemView.findViewById(R.id.tv_time);
                    mContentTextView = itemView.findViewById(R.id.tv_content);
                    break;
                case 16:
                    mTitleTextView = itemView.findViewById(R.id.tv_notice_title);
                    mTimeTextView = itemView.findViewById(R.id.tv_notice_time);
                    break;
                case 29:
                default:
                    mHeadImageView = itemView.findViewById(R.id.iv_head);
                    mTitleTextView = itemView.findViewById(R.id.tv_title);
                    mTimeTextView = itemView.findViewById(R.id.tv_time);
                    mCountTextView = itemView.findViewById(R.id.tv_read_count);
                    mContentTextView = itemView.findViewById(R.id.tv_content);
                    break;
            }
        }
    }

    /**
     * Swaps the list without notifying; the caller must call a notify method for the change to
     * show.
     */
    public void setData(ArrayList<NewsListModel.ListBean> data) {
        mData = data;
    }
}
