/*
 * Lists report kinds as tappable titles and opens a search detail screen for the chosen kind. The
 * adapter reads a ReportModel array that it holds by reference. Tapping a bound title records a
 * statistics event with the item's name and starts UserCreditRecordSearchDetailActivity with the
 * report and query types passed as strings.
 */
package com.alvatix.yinuo.usercenter.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbetia.fire.R;
import com.alvatix.library.recycler.BaseAdapter;
import com.alvatix.yinuo.misc.utils.DrawableUtil;
import com.alvatix.yinuo.model.ReportModel;
import com.alvatix.yinuo.usercenter.activity.UserCreditRecordSearchDetailActivity;
import com.alvatix.yinuo.utils.BuryPointType;
import com.alvatix.yinuo.utils.CountlyUtils;
import com.alvatix.yinuo.utils.IntentUtil;

/**
 * Function:  查询报告
 */
public class UserCreditRecordSearchAdapter extends BaseAdapter<UserCreditRecordSearchAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The array is not copied, so its length and its entries at bind time decide the rows, and
     * getItem indexes it directly.
     */
    private ReportModel[] mReportModels;
    public UserCreditRecordSearchAdapter(Context context, ReportModel[] reportModels) {
        mContext = context;
        mReportModels = reportModels;
    }

    @Override
    protected ReportModel getItem(int position) {
        return mReportModels[position];
    }

    @NonNull
    @Override
    public UserCreditRecordSearchAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_user_credit_record_search, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull UserCreditRecordSearchAdapter.ViewHolder holder, int position) {
        final ReportModel item = getItem(position);
        holder.mTitleTextView.setText(item.getName());
        // Only the title view is clickable, not the whole row; the listener captures this
        // position's item.
        holder.mTitleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CountlyUtils.userBehaviorStatistics(BuryPointType.USER_REPORT_PAGE_SEARCH_IN, item.getName());
                Bundle bundle = new Bundle();
                // Both types are sent as strings built by concatenation, so the receiving screen
                // has to read them with getString.
                bundle.putString("reportType", "" + item.getReportType());
                bundle.putString("queryType", "" + item.getQueryType());
                IntentUtil.startActivity(mContext, UserCreditRecordSearchDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mReportModels.length;
    }

    /**
     * An inner class, so it can reach mContext; the rounded background is set once, when the
     * holder is created, and not on each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTitleTextView;
        public ViewHolder(@NonNull View view) {
            super (view);
            mTitleTextView = view.findViewById(R.id.tv_title);
            mTitleTextView.setBackground(DrawableUtil.getShapeDrawable(mContext.getResources().getDimensionPixelSize(R.dimen.radio_3), mContext.getResources().getColor(R.color.color_divider_line_f6)));
        }
    }
}
