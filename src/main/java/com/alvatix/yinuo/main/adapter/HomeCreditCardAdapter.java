/*
 * Shows credit-card entries from a CreditCardModel list, each row with a logo, a name and a
 * description in one layout. The row tap sends the card and its position to the click listener
 * inherited from BaseAdapter. The list passed to the constructor is the one displayed, with no
 * setter to replace it.
 */
package com.alvatix.yinuo.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velbetia.fire.R;
import com.alvatix.library.recycler.BaseAdapter;
import com.alvatix.yinuo.misc.utils.DrawableUtil;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.model.home.CreditCardModel;

import java.util.ArrayList;

/**
 * <p>
 * Description: 首页信用卡
 */
public class HomeCreditCardAdapter extends BaseAdapter<HomeCreditCardAdapter.ViewHolder> {

    private ArrayList<CreditCardModel.ListBean> mData;
    private Context mContext;

    public HomeCreditCardAdapter(Context context, ArrayList<CreditCardModel.ListBean> data) {
        mContext = context;
        mData = data;
    }

    @Override
    protected CreditCardModel.ListBean getItem(int position) {
        // Position maps directly to the list index, as there are no header rows.
        return mData.get(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, int i) {
        // One layout for every row, so the view type argument is ignored.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_credit_card2, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        final CreditCardModel.ListBean item = getItem(i);
        // Name and description go through StringUtils.formatString instead of being set raw.
        viewHolder.mTitleTextView.setText(StringUtils.formatString(item.getCardName()));
        viewHolder.mDetailTextView.setText(StringUtils.formatString(item.getCardDesc()));
        // Glide loads the logo with the gray color resource as its default image until the logo
        // arrives.
        Glide.with(mContext).setDefaultRequestOptions(DrawableUtil.getOptions(R.color.color_gray)).load(item.getLogoUrl()).into(viewHolder.mHeadImageView);
        // The listener is set on every bind, so a recycled row reports the item and position it
        // now shows.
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
        // An empty list gives zero rows; a null list would throw here.
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mHeadImageView;
        TextView mTitleTextView, mDetailTextView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mHeadImageView = itemView.findViewById(R.id.iv_head);
            mTitleTextView = itemView.findViewById(R.id.tv_title);
            mDetailTextView = itemView.findViewById(R.id.tv_detail);
        }
    }
}
