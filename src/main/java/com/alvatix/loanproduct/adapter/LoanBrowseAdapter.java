/*
 * Renders loan product rows in one of several layouts chosen by a single mode, mType, which every
 * row shares. Row creation, binding, tag styling and click handling all read that mode.
 * getItemViewType returns the mode and onCreateViewHolder maps it to a layout. ViewHolder looks up
 * every view any layout may hold, keeping null for those the chosen layout lacks, and
 * onBindViewHolder fills only what the mode and the present views allow. Row and button taps go
 * through doClick, which logs an event for some modes and opens the product detail screen. setType
 * changes the mode for later creation and binding; holders already built keep the layout and
 * titles set in their constructor.
 */
package com.alvatix.loanproduct.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alvatix.library.recycler.BaseAdapter;
import com.alvatix.loanproduct.R;
import com.alvatix.loanproduct.acitivity.ProductDetailActivity;
import com.alvatix.yinuo.misc.utils.DrawableUtil;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.model.loanproduct.LoanProductModel;
import com.alvatix.yinuo.utils.BuryPointType;
import com.alvatix.yinuo.utils.CountlyUtils;
import com.alvatix.yinuo.utils.IntentUtil;

import java.util.ArrayList;
import java.util.Random;

/**
 * 贷款产品adapter type 0:贷款产品 3:信用分 4:首页贷款产品
 */
public class LoanBrowseAdapter extends BaseAdapter<LoanBrowseAdapter.ViewHolder> {

    private ArrayList<LoanProductModel.ListBean> mData;
    private Context mContext;
    /**
     * The class compares this against codes 0 to 5. Codes 0, 3 and 4 have their own layouts; every
     * other code shares one layout.
     */
    private int mType;

    public LoanBrowseAdapter(Context context, ArrayList<LoanProductModel.ListBean> list) {
        // Defaults to mode 0.
        this(context, list, 0);
    }

    public LoanBrowseAdapter(Context context, ArrayList<LoanProductModel.ListBean> list, int type) {
        mContext = context;
        mData = list;
        mType = type;
    }


    @Override
    protected LoanProductModel.ListBean getItem(int i) {
        return mData.get(i);
    }

    /**
     * Every position reports the current mode, so all rows created under one mode share one
     * layout.
     */
    @Override
    public int getItemViewType(int position) {
        return mType;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = null;
        switch (i){
            case 0:{
                view = LayoutInflater.from(mContext).inflate(R.layout.item_browse_record, viewGroup, false);
            }break;
            case 3:{
                view = LayoutInflater.from(mContext).inflate(R.layout.item_user_score, viewGroup, false);
            }break;
            case 4:{
                view = LayoutInflater.from(mContext).inflate(R.layout.item_intelligent_step_5, viewGroup, false);
            }break;
            // Modes 1, 2 and 5, and any other code, fall here to item_intelligent_step_4.
            default:{
                view = LayoutInflater.from(mContext).inflate(R.layout.item_intelligent_step_4, viewGroup, false);
            }
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        // This null check, like the others below, guards views that only some of the four layouts
        // contain; findViewById returns null for the rest.
        if (viewHolder.mImageView != null) {
            Glide.with(mContext).load(mData.get(i).getLogoUrl()).into(viewHolder.mImageView);
        }
        viewHolder.mProductName.setText(StringUtils.formatString(getItem(i).getProductName()));

        // Concatenating with the empty string turns the formatted amount into a String before
        // setText.
        viewHolder.mMaxAmount.setText(""+ StringUtils.formatInteger(getItem(i).getMaxAmount()));
        // The term line depends on the mode. Mode 0 shows getTerm of the fastest-loan value; 2 and
        // 5 show the raw fastest-loan value; 1 shows the minimum term from the deadline string; 4
        // puts the fastest value into the home_fast_time template. Mode 3 leaves the term
        // untouched.
        if(mType ==0){
            viewHolder.mTerm.setText(StringUtils.formatString(StringUtils.getTerm(getItem(i).getLoanFastest())));
            // When the formatted description is empty, the whole ll_title4 row is hidden.
            // Otherwise the row is made visible again, which a recycled row hidden by an earlier
            // bind needs.
            if(TextUtils.isEmpty(StringUtils.formatString(getItem(i).getProductDesc()))){
                viewHolder.ll_title4.setVisibility(View.GONE);
            }else {
                viewHolder.ll_title4.setVisibility(View.VISIBLE);
                viewHolder.mTitle4.setText(StringUtils.formatString(getItem(i).getProductDesc()));
            }
        }else {
            if (mType ==2 ||mType==5) {
                viewHolder.mTerm.setText(StringUtils.formatString(getItem(i).getLoanFastest()));
            }else if(mType ==1 ){
                viewHolder.mTerm.setText(StringUtils.formatString(StringUtils.getTermMin(getItem(i).getDeadLineStr())));
            }else if(mType==4){
                viewHolder.mTerm.setText(mContext.getResources().getString(R.string.home_fast_time, StringUtils.formatString(getItem(i).getLoanFastest())));
            }
            if(mType==4){
                if(TextUtils.isEmpty(StringUtils.formatString(getItem(i).getProductDesc()))){
                    viewHolder.ll_title4.setVisibility(View.GONE);
                }else {
                    viewHolder.ll_title4.setVisibility(View.VISIBLE);
                    viewHolder.mTitle4.setText(StringUtils.formatString(getItem(i).getProductDesc()));
                }
            }
        }
        if(viewHolder.mTag1 !=null && viewHolder.mTag2 !=null){
            // Tags are hidden when the source for the mode is empty. Mode 3 reads the score-type
            // array and treats null or length 0 as empty; every other mode checks the tag string
            // with StringUtils.isEmpty.
            if( (StringUtils.isEmpty(getItem(i).getTagsStr()) && mType != 3 ) ||(( getItem(i).getScoreTypeStr() == null ||getItem(i).getScoreTypeStr().length == 0)&&mType == 3) ){
                viewHolder.mTag1.setVisibility(View.GONE);
                viewHolder.mTag2.setVisibility(View.GONE);
                if (viewHolder.mTag3 != null) {
                    viewHolder.mTag3.setVisibility(View.GONE);
                }
            }else {
                // Mode 3 uses the array as given; other modes split the tag string through
                // StringUtils.getTag. At most three entries are shown. For example, two tags fill
                // mTag1 and mTag2 and hide mTag3 when that view exists.
                String[] tags ;
                if(mType ==3){
                    tags = getItem(i).getScoreTypeStr();
                }else{
                    tags = StringUtils.getTag(getItem(i).getTagsStr());
                }

                if (tags.length > 0) {
                    viewHolder.mTag1.setText(tags[0]);
                    // drawableBackground sets visibility as well as background. In modes 0, 3 and
                    // 4 it makes a tag visible again after an earlier bind hid it. In other modes
                    // it hides the tag when its text has no colour.
                    drawableBackground(viewHolder.mTag1);

                    if(tags.length > 1){
                        viewHolder.mTag2.setText(tags[1]);
                        drawableBackground(viewHolder.mTag2);
                    }else {
                        viewHolder.mTag2.setVisibility(View.GONE);
                    }

                    if (tags.length > 2) {
                        if (viewHolder.mTag3 != null) {
                            viewHolder.mTag3.setText(tags[2]);
                            drawableBackground(viewHolder.mTag3);
                        }
                    } else {
                        if (viewHolder.mTag3 != null) {
                            viewHolder.mTag3.setVisibility(View.GONE);
                        }
                    }
                }else {
                    viewHolder.mTag1.setVisibility(View.GONE);
                    viewHolder.mTag2.setVisibility(View.GONE);
                    if (viewHolder.mTag3 != null) {
                        viewHolder.mTag3.setVisibility(View.GONE);
                    }
                }
            }
        }

        if (viewHolder.mRate != null) {
            viewHolder.mRate.setText(StringUtils.formatString(getItem(i).getDailyInterest()));
        }
        // Mode 0 and modes 1, 2 and 5 use different day/month string pairs, each picked by
        // interestType 1 versus any other value. Modes 3 and 4 leave this title as the layout set
        // it.
        if (viewHolder.mTitle2 != null && mType ==0) {
            viewHolder.mTitle2.setText(getItem(i).getInterestType() == 1 ? R.string.apply_rate_day : R.string.apply_rate_month);
        } else if(viewHolder.mTitle2 !=null && (mType ==1 || mType ==2||mType==5)){
            viewHolder.mTitle2.setText(getItem(i).getInterestType() == 1 ? R.string.apply_rate_day_no_is : R.string.apply_rate_month_no_is);
        }
        if (viewHolder.mSuccessRate != null) {
            // Not read from the item. nextInt(10) gives 0 to 9, adding 80 gives 80 to 89, and only
            // then is "%" appended; for example, 7 becomes "87%". A new value is drawn on every
            // bind.
            viewHolder.mSuccessRate.setText(new Random().nextInt(10) + 80 + "%");
        }

        if (viewHolder.mApplyNow != null) {
            // Mode 3 always gets the same white-on-yellow button with a fixed label. Other modes
            // decide by cooperation type: 0 hides the button, 1 uses ic_loan_lim with one label,
            // and any other value uses ic_loan_com with another.
            if (mType ==3) {
                viewHolder.mApplyNow.setTextColor(mContext.getResources().getColor(R.color.white));
                viewHolder.mApplyNow.setBackground(DrawableUtil.getShapeDrawable(mContext.getResources().getDimensionPixelSize(R.dimen.browse_record_button_circular), mContext.getResources().getColor(R.color.color_yellow)));
                viewHolder.mApplyNow.setText("极速申请");
            } else if (getItem(i).getCooperationType() == 0) {
                viewHolder.mApplyNow.setVisibility(View.GONE);
            } else {
                viewHolder.mApplyNow.setVisibility(View.VISIBLE);
                if (getItem(i).getCooperationType() == 1) {
                    viewHolder.mApplyNow.setTextColor(mContext.getResources().getColor(R.color.white));
                    viewHolder.mApplyNow.setBackground( mContext.getResources().getDrawable(R.drawable.ic_loan_lim));
                    viewHolder.mApplyNow.setText("立即申请");
                } else {
                    viewHolder.mApplyNow.setTextColor(mContext.getResources().getColor(R.color.white));
                    viewHolder.mApplyNow.setBackground(mContext.getResources().getDrawable(R.drawable.ic_loan_com));
                    viewHolder.mApplyNow.setText("完善资料");
                }
            }
            // The button only runs doClick; unlike a row tap, it does not notify
            // mItemClickListener.
            viewHolder.mApplyNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    doClick(i);
                }
            });
        }
        // A row tap first runs doClick, which may start the detail screen, then tells the
        // inherited listener, when one is set, about the item and its position.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doClick(i);
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(getItem(i), i);
                }
            }
        });
    }

    /**
     * Logs a behaviour event keyed to the mode for modes 0, 3 and 4, and no event for other modes.
     * It then opens ProductDetailActivity only when IntentUtil.checkLogin returns true.
     */
    private void doClick(int i){
        switch (mType){
            case 0:{
                CountlyUtils.userBehaviorStatistics(BuryPointType.PRODUCT_LOAN_LIST_IN,null,getItem(i).getProductName(),null);
                break;
            }
            case 3:{
                CountlyUtils.userBehaviorStatistics(BuryPointType.USER_CREDIT_SCORE_INTELLIGENT_LIST_IN,null,getItem(i).getProductName(),null);
                break;
            }
            case 4:{
                CountlyUtils.userBehaviorStatistics(BuryPointType.HOME_LOAN_INTELLIGENT_LIST_IN,null,getItem(i).getProductName(),null);
                break;
            }
        }

        if(IntentUtil.checkLogin(mContext)){
            Bundle bundle = new Bundle();
            // The key named "type" holds the product id, not the adapter mode.
            bundle.putInt("type",getItem(i).getId());
            bundle.putInt("cooperationType",getItem(i).getCooperationType());
            bundle.putString("productUrl",getItem(i).getProductUrl());
            IntentUtil.startActivity(mContext, ProductDetailActivity.class, bundle);
        }
    }

    /**
     * Styles a tag and sets its visibility. Modes 3, 4 and 0 give every tag a fixed style and show
     * it; other modes pick the background colour from the tag's own text.
     */
    private void drawableBackground(TextView tv) {
        if(mType ==3){
            tv.setBackground(DrawableUtil.getShapeDrawable(0,mContext.getResources().getColor(R.color.white),1,mContext.getResources().getColor(R.color.color_theme)));
            tv.setVisibility(View.VISIBLE);
            return;
        }
        if(mType ==4){
            tv.setBackground(DrawableUtil.getShapeDrawable(mContext.getResources().getDimensionPixelSize(R.dimen.loan_record_line_height),mContext.getResources().getColor(R.color.color_yellow_dark)));
            tv.setVisibility(View.VISIBLE);
            return;
        }
        if(mType ==0){
            tv.setBackground(DrawableUtil.getShapeDrawable(mContext.getResources().getDimensionPixelSize(R.dimen.loan_record_line_height),mContext.getResources().getColor(R.color.color_yellow_dark)));
            tv.setVisibility(View.VISIBLE);
            return;
        }

        // unknown tag text keeps 0 and hides the view
        int color = 0;
        // Each pair of case labels shares one colour, so six known texts map to three colours.
        switch (tv.getText().toString()){
            case "放款快" :
            case "审核快" : color = R.color.color_red_point; break;
            case "易通过" :
            case "利率低" : color = R.color.color_green; break;
            case "不上征信" :
            case "额度高" : color = R.color.color_browse_button; break;
        }
        if(color == 0 ){
           tv.setVisibility(View.GONE);
        }else{
            tv.setVisibility(View.VISIBLE);
            tv.setBackground(DrawableUtil.getShapeDrawable(mContext.getResources().getDimensionPixelSize(R.dimen.loan_record_line_height),mContext.getResources().getColor(color)));
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * Only changes the mode and does not notify the adapter, so rows already bound keep their
     * content until the caller refreshes them.
     */
    public void setType(int type) {
        this.mType = type;
    }

    /**
     * A non-static inner class, so its constructor can read the adapter's current mType.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageView;
        TextView mProductName;
        TextView mMaxAmount;
        TextView mRate;
        TextView mTerm;
        Button mApplyNow;
        TextView mAmountTitle;
        TextView mTitle1;
        TextView mTitle2;
        TextView mTitle3;
        TextView mTitle4;
        View ll_title4;
        TextView mTag1;
        TextView mTag2;
        TextView mTag3;
        TextView mSuccessRate;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.img_browse_record);
            mProductName = itemView.findViewById(R.id.tv_product_name);
            mMaxAmount = itemView.findViewById(R.id.tv_max_amount);
            mRate = itemView.findViewById(R.id.tv_browse_rate);
            mTerm = itemView.findViewById(R.id.tv_loan_term);
            mApplyNow = itemView.findViewById(R.id.bt_apply_now);
            mAmountTitle = itemView.findViewById(R.id.tv_title_amount);
            mTitle1 = itemView.findViewById(R.id.tv_title_1);
            mTitle2 = itemView.findViewById(R.id.tv_title_2);
            mTitle3 = itemView.findViewById(R.id.tv_title_3);
            mTitle4 =  itemView.findViewById(R.id.tv_loan_xy_title);
            ll_title4 =  itemView.findViewById(R.id.ll_title4);
            mTag1 = itemView.findViewById(R.id.tv_tag_1);
            mTag2 = itemView.findViewById(R.id.tv_tag_2);
            mTag3 = itemView.findViewById(R.id.tv_tag_3);
            mSuccessRate = itemView.findViewById(R.id.tv_success_rate);

            // Read at construction: in modes 2 and 5, when the layout has the amount title, the
            // three column titles are set once here instead of on each bind.
            if ((mType == 2||mType ==5) && mAmountTitle != null) {
                mAmountTitle.setVisibility(View.VISIBLE);
                mTitle1.setText("最高额度");
                mTitle2.setText("日利率");
                mTitle3.setText("最快放款时间");
            }
        }
    }
}
