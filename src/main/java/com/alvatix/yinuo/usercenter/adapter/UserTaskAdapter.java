/*
 * Lists 诺豆 tasks in a RecyclerView. ViewHolder looks up the name and description views of
 * item_user_task and styles its go button once. onBindViewHolder fills the text from the task at
 * that position. A tap on the row forwards the task and its position to the listener inherited
 * from BaseAdapter. The task list is read in place from the caller's instance.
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
import com.alvatix.yinuo.model.usercenter.SignTaskListModel;

import java.util.ArrayList;

/**
 * 诺豆任务: name, description and a "去完成" button a row; a tap on the row hands the task to the
 * click listener.
 */
public class UserTaskAdapter extends BaseAdapter<UserTaskAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<SignTaskListModel> mData;

    public UserTaskAdapter(Context context, ArrayList<SignTaskListModel> data) {
        mContext = context;
        mData = data;
    }

    /**
     * Typed as the task model so that binding needs no cast.
     */
    @Override
    protected SignTaskListModel getItem(int position) {
        return mData.get(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_user_task, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final SignTaskListModel item = getItem(position);
        holder.mTitleTextView.setText(StringUtils.formatString(item.getTaskName()));
        holder.mDetailTextView.setText(StringUtils.formatString(item.getTaskDesc()));
        // The handler is set on itemView; tv_go is only styled here and gets no listener of its
        // own.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens on a tap while no listener is set.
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
        TextView mDetailTextView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTitleTextView = itemView.findViewById(R.id.tv_title);
            mDetailTextView = itemView.findViewById(R.id.tv_detail);
            // The go button's background takes half the button height dimension and the theme
            // color. The halving is integer division, so a 30 px height gives 15, and 31 px also
            // gives 15. It is set once when the holder is created.
            itemView.findViewById(R.id.tv_go).setBackground(DrawableUtil.getShapeDrawable(
                    mContext.getResources().getDimensionPixelSize(R.dimen.user_center_user_task_item_button_height) / 2,
                    mContext.getResources().getColor(R.color.color_theme)));
        }
    }
}
