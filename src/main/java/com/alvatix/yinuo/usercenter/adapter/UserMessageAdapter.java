/*
 * Shows one of two message lists in a single RecyclerView, using one item_user_message layout for
 * both. With type 0, server message beans show title, content, time and an unread dot. Push
 * message items show only title and content, with time and dot hidden. setListData swaps the list
 * and type on the same adapter. Every row's tap forwards its raw item and position to the listener
 * inherited from BaseAdapter.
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
import com.alvatix.yinuo.misc.utils.DrawableUtil;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.model.PushMessageModel;
import com.alvatix.yinuo.model.usercenter.MessageModel;

import java.util.ArrayList;

/**
 * 消息列表. Type 0 shows the server's messages (MessageModel.ListBean, with a red dot while
 * unread), type 1 the push notifications (PushMessageModel). A tap hands the item to the click
 * listener.
 */
public class UserMessageAdapter extends BaseAdapter<UserMessageAdapter.ViewHolder> {

    private Context mContext;
    /**
     * A raw list because it can hold either message class; mType tells which one the caller means.
     */
    private ArrayList mData;
    /**
     * Only 0 enables the server-message branch. Push items are bound whatever the type.
     */
    private int mType;

    public UserMessageAdapter(Context context, ArrayList data, int type) {
        mContext = context;
        mData = data;
        mType = type;
    }

    /**
     * Shows another list; the adapter keeps the instance, so call a notify afterwards.
     */
    public void setListData(ArrayList data, int type) {
        mData = data;
        mType = type;
    }

    @Override
    protected Object getItem(int position) {
        return mData.get(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_user_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final Object item = getItem(position);
        // Both the type and the item's class must match for this branch. If neither branch
        // matches, the row's views keep the values they had before.
        if (mType == 0 && item instanceof MessageModel.ListBean) {
            MessageModel.ListBean bean = (MessageModel.ListBean) item;
            holder.mTitleTextView.setText(StringUtils.formatString(bean.getTitle()));
            holder.mContentTextView.setText(StringUtils.formatString(bean.getContent()));
            // Every "T" in the time text becomes a space, so a date and time joined by T display
            // with a space between them.
            holder.mTimeTextView.setText(StringUtils.formatString(bean.getCreatetime()).replace("T", " "));
            // The time is made visible again because a holder recycled from a push row would still
            // have it hidden.
            holder.mTimeTextView.setVisibility(View.VISIBLE);
            // The red dot shows only while the message is unread.
            holder.mRedPoint.setVisibility(bean.isRead() ? View.GONE : View.VISIBLE);
        } else if (item instanceof PushMessageModel) {
            PushMessageModel bean = (PushMessageModel) item;
            holder.mTitleTextView.setText(StringUtils.formatString(bean.getTitle()));
            holder.mContentTextView.setText(StringUtils.formatString(bean.getContent()));
            holder.mTimeTextView.setVisibility(View.GONE);
            holder.mRedPoint.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        TextView mTimeTextView;
        TextView mContentTextView;
        View mRedPoint;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTitleTextView = itemView.findViewById(R.id.tv_title);
            mTimeTextView = itemView.findViewById(R.id.tv_time);
            mContentTextView = itemView.findViewById(R.id.tv_content);
            mRedPoint = itemView.findViewById(R.id.view_red_point);
            // The dot's background is a DrawableUtil shape, sized by the red point width dimension
            // and colored with the sign red color. It is built once per holder, not on every bind.
            mRedPoint.setBackground(DrawableUtil.getShapeDrawable(
                    mContext.getResources().getDimensionPixelSize(R.dimen.find_red_radio_point_width),
                    mContext.getResources().getColor(R.color.find_sign_red_background)));
        }
    }
}
