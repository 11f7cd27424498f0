/*
 * Shows search results as company names and reports a tap on a row to the BaseAdapter item
 * listener, together with the tapped result. Each name is passed with the keyword from setKeyword
 * to StringUtils.matcherSearchText, which also gets color_main_red.
 */
package com.alvatix.yinuo.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvatix.library.recycler.BaseAdapter;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.model.home.SearchResultBean;
import com.velbetia.fire.R;

import java.util.List;

/**
 * Search results: company names with the searched word highlighted.
 */
public class BusinessInquiriyResultAdatpter extends BaseAdapter<BusinessInquiriyResultAdatpter.ViewHolder> {

    private Context mContext;
    private List<SearchResultBean.ListBean> mData;
    /**
     * Stays null until setKeyword is called and is passed on as it is.
     */
    private String mKeyword;

    public BusinessInquiriyResultAdatpter(Context context, List<SearchResultBean.ListBean> data) {
        mContext = context;
        mData = data;
    }

    /** The searched word to highlight. */
    public void setKeyword(String keyword) {
        // Rows already on screen keep their old marking until they are bound again, so the caller
        // must notify the adapter after changing the keyword.
        mKeyword = keyword;
    }

    @Override
    protected SearchResultBean.ListBean getItem(int position) {
        return mData.get(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_business_inquiriy_result, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final SearchResultBean.ListBean item = getItem(position);
        holder.mName.setText(StringUtils.matcherSearchText(mContext, R.color.color_main_red,
                StringUtils.formatString(item.getName()), mKeyword));
        // The item and position are captured for this bind; a reused holder gets a new listener on
        // its next bind.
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
        TextView mName;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.tv_name);
        }
    }
}
