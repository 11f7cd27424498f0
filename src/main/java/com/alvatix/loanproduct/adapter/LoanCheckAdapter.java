/*
 * Shows dictionary items as tappable chips, and a tap leaves at most one of them checked.
 * Selection lives in each CommomDictModel's check flag, so the caller's list is both the data and
 * the selection state. onBindViewHolder paints each row from that flag. A tap calls checkItem,
 * which rewrites the flags and rebinds every row.
 */
package com.alvatix.loanproduct.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvatix.library.recycler.BaseAdapter;
import com.alvatix.loanproduct.R;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.model.CommomDictModel;

import java.util.ArrayList;

public class LoanCheckAdapter extends BaseAdapter<LoanCheckAdapter.ViewHolder> {
    private ArrayList<CommomDictModel> mData;
    private Context mContext;

    public LoanCheckAdapter(Context context, ArrayList<CommomDictModel> list) {
        mContext = context;
        mData = list;
    }

    @Override
    protected CommomDictModel getItem(int i) {
        return mData.get(i);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_loan_check, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        CommomDictModel commomDictModel = getItem(i);
        viewHolder.mTextView.setText(StringUtils.formatString(commomDictModel.getItemName()));
        // Checked rows get white text on a flat red colour. Unchecked rows get grey text on the
        // rounded white drawable, which a recycled row that was previously checked needs.
        if (commomDictModel.isCheck()) {
            viewHolder.mTextView.setTextColor(Color.WHITE);
            viewHolder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.color_main_red));
        } else {
            viewHolder.mTextView.setTextColor(mContext.getResources().getColor(R.color.color_999));
            viewHolder.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rectangle_white_round_2));
        }
        // The listener captures the bound position; because checkItem triggers a full rebind, each
        // row gets a fresh listener after every tap.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkItem(i);
            }
        });
    }

    /**
     * Clears every other checked item, then flips the target, so tapping the checked item unchecks
     * it and leaves none. For example, with A checked, tapping B leaves only B checked; tapping B
     * again leaves none. An out-of-range position changes nothing, yet the list is still
     * refreshed.
     */
    public void checkItem(int position){
       if(mData.size()>position && position >=0){
           for(int i=0; i < mData.size();i++){
               if(mData.get(i).isCheck() && i != position){
                   mData.get(i).setCheck(false);
               }
           }
           mData.get(position).setCheck(!mData.get(position).isCheck());
       }
       notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTextView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.tv_title);
        }
    }
}
