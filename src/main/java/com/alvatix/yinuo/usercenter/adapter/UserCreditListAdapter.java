/*
 * Lists verification items as RecyclerView rows, each with the icon and name from its type and a
 * status line. The status number selects a label and colour from a fixed table. Any value outside
 * -1 to 2 falls back to the last label. Row clicks pass the item and its position to the item
 * listener inherited from BaseAdapter.
 */
package com.alvatix.yinuo.usercenter.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbetia.fire.R;
import com.alvatix.library.recycler.BaseAdapter;
import com.alvatix.loanproduct.utils.EsData;

import java.util.ArrayList;

public class UserCreditListAdapter extends BaseAdapter<UserCreditListAdapter.ViewHolder>{

    private Context mContext;
    private ArrayList<EsData> mDatas;
    /**
     * Read at status + 1, so statuses -1, 0, 1 and 2 map to entries 0 to 3; entry 3 also serves as
     * the fallback for any other status.
     */
    private String[] showType = {"认证失败","认证中","认证成功","未认证"};
    public UserCreditListAdapter(Context context, ArrayList<EsData> datas){
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    protected EsData getItem(int position) {
        return mDatas.get(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_user_credit_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.mImageView.setImageResource(getItem(position).getType().getResId());
        holder.mTitleTextView.setText(getItem(position).getType().getName());
        int statusType = getItem(position).getStatusType();
        // This range check keeps statusType+1 inside the four-entry table; for example, status 1
        // reads showType[2] and status 5 takes the else branch.
        if(statusType<=2&&statusType>=-1){
            if(statusType == 1){
                //状态为1时为黄色 其他为浅色
                holder.mDetailTextView.setTextColor(mContext.getResources().getColor(R.color.color_yellow));
            }else {
                holder.mDetailTextView.setTextColor(mContext.getResources().getColor(R.color.color_font_light));
            }
            //第一项且状态为1时显示类型名称
            if(position == 0&&statusType == 1){
                // In this case only, the detail line repeats the type name that the title already
                // shows.
                holder.mDetailTextView.setText(getName(getItem(position).getType().getName()));
            }else {
                holder.mDetailTextView.setText(showType[statusType+1]);
            }
        }else {
            // Any status outside -1 to 2, such as 7, is shown with the last label in light colour.
            holder.mDetailTextView.setText(showType[3]);
            holder.mDetailTextView.setTextColor(mContext.getResources().getColor(R.color.color_font_light));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != mItemClickListener){
                    // getItem runs again at click time, so the listener gets whatever item is at
                    // the captured position at that moment.
                    mItemClickListener.onItemClick(getItem(position), position);
                }
            }
        });
    }

    /**
     * Returns its argument unchanged.
     */
    private String getName(String name){
            return name;
    }
    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView mImageView;
        TextView mTitleTextView;
        TextView mDetailTextView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            //初始化内部控件和其他资源
            mImageView = itemView.findViewById(R.id.iv_img);
            mTitleTextView = itemView.findViewById(R.id.tv_title);
            mDetailTextView = itemView.findViewById(R.id.tv_detail);

        }
    }
}
