/*
 * Renders purchasable packages as RecyclerView rows. Checked rows get bold red price text, a
 * selector icon and a red-bordered background. A row's struck-through original price is its count
 * multiplied by the amount of row 0, which is cached when row 0 is bound. resetOtherCheck keeps at
 * most one entry checked and records it for getCurrentModel. Row clicks are passed to the item
 * listener inherited from BaseAdapter.
 */
package com.alvatix.yinuo.usercenter.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbetia.fire.R;
import com.alvatix.library.recycler.BaseAdapter;
import com.alvatix.yinuo.misc.utils.DrawableUtil;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.model.credit.PackModel;

import java.util.ArrayList;

/**
 * @Description: 用户中心的套餐adapter
 */

public class UserBuyPackageAdapter extends BaseAdapter<UserBuyPackageAdapter.ViewHolder>{

    private Context mContext;
    private ArrayList<PackModel> mList;
    /**
     * Cached from row 0's amount when that row is bound, and multiplied by each row's count for
     * its original price; it stays 0 until row 0 has been bound once.
     */
    private double mAllMoney;
    /**
     * Set only by resetOtherCheck, and null until that has been called with the index of a
     * non-null entry.
     */
    private PackModel currentModel;//当前选中的对象

    public UserBuyPackageAdapter(Context context, ArrayList<PackModel> list){
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Swaps the list reference without copying and redraws every row; currentModel is not cleared,
     * so it can still point at an entry of the previous list.
     */
    public void setData(ArrayList<PackModel> list){
        this.mList = list;
        notifyDataSetChanged();
    }
    @Override
    protected Object getItem(int position) {
        return mList.get(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_user_buy_dq, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        PackModel model = mList.get(position);
        // Row 0 caches its amount before any text is built, so this same bind already uses the
        // value for its own original price.
        if(0 == position){
            mAllMoney = StringUtils.formatDouble(model.getPackAmount());//只获取第一个的每次价格
        }

        //选中和不是选中状态的不同
        if(model.isChecked()){
            holder.mPackageSelectorIv.setVisibility(View.VISIBLE);
            holder.mPriceTv.setTypeface(Typeface.DEFAULT_BOLD);
            holder.mPriceTv.setTextColor(mContext.getResources().getColor(R.color.color_confirm_order));
            holder.mMoneyTv.setTextColor(mContext.getResources().getColor(R.color.color_confirm_order));
            holder.mUserBuyRl.setBackground(mContext.getResources().getDrawable(R.drawable.bg_radius_4dp_f04941));
        }else {
            holder.mPackageSelectorIv.setVisibility(View.INVISIBLE);
            holder.mHotPriceView.setVisibility(View.GONE);
            holder.mPriceTv.setTypeface(Typeface.DEFAULT);
            holder.mPriceTv.setTextColor(mContext.getResources().getColor(R.color.color_main_black));
            holder.mMoneyTv.setTextColor(mContext.getResources().getColor(R.color.color_font_light));
            holder.mUserBuyRl.setBackground(mContext.getResources().getDrawable(R.drawable.bg_radius_4dp_e6e6e6));
        }
        //次数为一的时候 原价不显示
        if(StringUtils.formatInteger(model.getPackCount()) <= 1){
            if(model.isChecked()){
                holder.mHotPriceView.setVisibility(View.VISIBLE);
            }else {
                holder.mHotPriceView.setVisibility(View.GONE);
            }
            holder.mMoneyTv.setVisibility(View.GONE);//不显示
        }else {
            //次数不为一的时候 显示原价
            holder.mMoneyTv.setVisibility(View.VISIBLE);
            holder.mHotPriceView.setVisibility(View.GONE);
        }


        // The "more" entry shows a fixed label instead of count and amount, but its original-price
        // text is still set below.
        if(model.isMore()){
            holder.mPriceTv.setText("更多优惠套餐");
        }else {
            // A count of 5 and an amount of 88 give "5次/88元"; the amount is shown as getPackAmount
            // returns it, without formatting.
            holder.mPriceTv.setText(StringUtils.formatInteger(model.getPackCount())+"次/"+model.getPackAmount()+"元");//次数/价格 数量
        }

        // Original price is the count times the first row's amount, to two decimals. For example, a
        // count of 3 and a first amount of 19.9 give "￥59.70".
        holder.mMoneyTv.setText("￥"+StringUtils.decimalFormat(StringUtils.formatInteger(model.getPackCount())*mAllMoney));//原价(次数*套餐第一次的价格)
        // The listener captures the bind-time position and looks the item up again when clicked;
        // nothing happens if no listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(null != mItemClickListener){
                    mItemClickListener.onItemClick(getItem(position), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        TextView mPriceTv;
        TextView mMoneyTv;
        RelativeLayout mUserBuyRl;
        ImageView mPackageSelectorIv;
        View mHotPriceView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            //初始化内部控件和其他资源
            mPriceTv = itemView.findViewById(R.id.tv_price);
            mMoneyTv = itemView.findViewById(R.id.tv_money);
            // setFlags replaces all of the paint's flags with strike-through only, which is why
            // anti-aliasing is turned back on in the next line.
            mMoneyTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 设置中划线并加清晰
            mMoneyTv.getPaint().setAntiAlias(true);
            mUserBuyRl = itemView.findViewById(R.id.rl_item_user_buy);
            mPackageSelectorIv = itemView.findViewById(R.id.iv_package_selector);
            mHotPriceView = itemView.findViewById(R.id.tv_hot_price);

            int radius = mContext.getResources().getDimensionPixelSize(R.dimen.radio_2);
            // The pixel radius from R.dimen.radio_2 goes into the second and fourth of the four
            // x/y pairs, and the other pairs are zero.
            float[] cornerRadii = new float[]{0, 0, radius, radius, 0, 0, radius, radius};
            GradientDrawable shapeDrawable = DrawableUtil.getShapeDrawable(0, 0, 0, cornerRadii);
            // Both gradient colours are the same, so the badge background is one flat colour.
            GradientDrawable gradientDrawable = DrawableUtil.getGradientDrawable(shapeDrawable, GradientDrawable.Orientation.LEFT_RIGHT, new int[]{mContext.getResources().getColor(R.color.color_confirm_order), mContext.getResources().getColor(R.color.color_confirm_order)});
            mHotPriceView.setBackground(gradientDrawable);
        }
    }

    /**
     * 重置其他选中状态为未选中
     *
     * @param pos
     */
    public void resetOtherCheck(int pos) {
        // Walks the whole list so that only the entry at pos stays checked, and null entries are
        // skipped; an out-of-range pos leaves every entry unchecked and keeps the old
        // currentModel.
        for (int i = 0; i < mList.size(); i++) {
            PackModel bean = mList.get(i);
            if (bean != null) {
                if (pos != i) {
                    bean.setChecked(false);
                } else {
                    currentModel = bean;
                    bean.setChecked(true);
                }
            }
        }
        // Rebinds every row, so both the old and the new selection redraw.
        notifyDataSetChanged();
    }

    public PackModel getCurrentModel() {
        return currentModel;
    }
}
