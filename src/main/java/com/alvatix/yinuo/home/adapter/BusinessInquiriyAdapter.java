/*
 * Shows a list of words as tag views and reports a tap through its own OnItemClickListener,
 * passing the position and the word. It extends RecyclerView.Adapter directly, so taps do not go
 * through the BaseAdapter item listener that the other lists use.
 */
package com.alvatix.yinuo.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbetia.fire.R;

import java.util.List;

/**
 * Search words as tags (hot words, history); a tag click hands over its word.
 */
public class BusinessInquiriyAdapter extends RecyclerView.Adapter<BusinessInquiriyAdapter.ViewHolder> {

    /**
     * In this adapter, data is always the tapped word as a String.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, Object data);
    }

    private Context mContext;
    private List<String> mData;
    /**
     * May stay null, in which case taps are ignored.
     */
    private OnItemClickListener mListener;

    public BusinessInquiriyAdapter(Context context, List<String> data) {
        mContext = context;
        mData = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_business_inquiriy_tag, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The position and word are captured for this bind; a reused holder gets a new listener on
        // its next bind.
        final String word = mData.get(position);
        holder.mTextView.setText(word);
        holder.mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(position, word);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.tv_tag);
        }
    }
}
