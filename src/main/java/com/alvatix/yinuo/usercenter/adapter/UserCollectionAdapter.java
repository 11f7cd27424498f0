/*
 * Shows the user's collected items as RecyclerView rows with a title, an author, a read count and
 * a cover image loaded through Glide. The list given to the constructor is used directly, and
 * getItemCount reads its size on each call. A row click passes the bound entry and its position to
 * the item listener inherited from BaseAdapter.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velbetia.fire.R;
import com.alvatix.library.recycler.BaseAdapter;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.model.usercenter.CollectModel;

import java.util.ArrayList;

/**
 * @Description: 用户收藏列表adapter
 */

public class UserCollectionAdapter extends BaseAdapter<UserCollectionAdapter.ViewHolder>{

    private Context mContext;
    private ArrayList<CollectModel.ListBean> mCollects;
    private RequestOptions mOptions;

    public UserCollectionAdapter(Context context, ArrayList<CollectModel.ListBean> collects){
        this.mContext = context;
        this.mCollects = collects;
        // Built once and reused for every row: covers are center-cropped, and the default
        // collection drawable shows while an image loads.
        mOptions = new RequestOptions().centerCrop().placeholder(R.drawable.ic_collection_default);

    }
    @Override
    protected Object getItem(int position) {
        return mCollects.get(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_user_collection, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // getItem returns Object, hence the cast; the entry is final so the click listener below
        // can capture it.
        final CollectModel.ListBean collectModel = (CollectModel.ListBean) getItem(position);
        // Each text field and the image URL go through StringUtils.formatString before use.
        holder.mTitleTextView.setText(StringUtils.formatString(collectModel.getTitle()));

        holder.mAuthorTextView.setText(StringUtils.formatString(collectModel.getAuthor()));
        holder.mReadCountTextView.setText(StringUtils.formatString(collectModel.getReadCount()));
        // Loading into a recycled holder's ImageView makes Glide drop the request that was
        // attached to it for an earlier row.
        Glide.with(mContext)
                .load(StringUtils.formatString(collectModel.getTitleImageUrl()))
                .apply(mOptions)
                .into(holder.mImageView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != mItemClickListener){
                    // Reports the entry captured at bind time instead of looking it up again at
                    // click time.
                    mItemClickListener.onItemClick(collectModel, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCollects.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView mImageView;
        TextView mTitleTextView;
        TextView mAuthorTextView;
        TextView mReadCountTextView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            //初始化内部控件和其他资源
            mImageView = itemView.findViewById(R.id.iv_img);
            mTitleTextView = itemView.findViewById(R.id.tv_title);
            mAuthorTextView = itemView.findViewById(R.id.tv_author);
            mReadCountTextView = itemView.findViewById(R.id.tv_read_count);
        }
    }
}
