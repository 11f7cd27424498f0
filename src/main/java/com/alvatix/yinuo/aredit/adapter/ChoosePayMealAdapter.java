/*
 * Fills a RecyclerView with pack options, each showing its report type and a "￥amount/count次"
 * price line. The list starts collapsed to its first two entries until setExpend(true) is called,
 * which rebinds the whole list. The adapter keeps a reference to the caller's list rather than its
 * own copy, so later changes to that list appear on the next refresh.
 */
package com.alvatix.yinuo.aredit.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbetia.fire.R;
import com.alvatix.library.recycler.BaseAdapter;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.model.credit.PackModel;

import java.util.ArrayList;

public class ChoosePayMealAdapter extends BaseAdapter<ChoosePayMealAdapter.ViewHolder> {

	private Context mContext;
	private ArrayList<PackModel> mDatas;
	/**
	 * This is false by default, so lists longer than two start collapsed.
	 */
	private boolean isExpend;

	public ChoosePayMealAdapter(Context context, ArrayList<PackModel> models) {
		mContext = context;
		mDatas = models;
	}

	@Override
	protected PackModel getItem(int position) {
		return mDatas.get(position);
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(mContext)
				.inflate(R.layout.item_choose_pay_meal, parent, false));
	}

	@Override
	public void onBindViewHolder(@NonNull ChoosePayMealAdapter.ViewHolder holder, int
			position) {
		PackModel model = getItem(position);
		holder.mTitleTextView.setText(StringUtils.formatString(model.getReportTypeStr()));
		// For example, an amount of 9.9 and a count of 3 render as "￥9.9/3次".
		holder.mDetailTextView.setText("￥" +
				model.getPackAmount() +
				"/" + model.getPackCount() + "次");
	}

	@Override
	public int getItemCount() {
		// For example, 5 packs show 2 rows while collapsed and 5 once expanded; lists of 1 or 2
		// packs show in full in both states.
		if (mDatas.size() > 2 && !isExpend) {
			return 2;
		}
		return mDatas.size();
	}

	public void setExpend(boolean isExpend) {
		this.isExpend = isExpend;
		// A whole-list refresh is used because the row count itself changes.
		notifyDataSetChanged();
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		TextView mTitleTextView;
		TextView mDetailTextView;

		public ViewHolder(@NonNull View itemView) {
			super(itemView);

			mTitleTextView = itemView.findViewById(R.id.tv_title);
			mDetailTextView = itemView.findViewById(R.id.tv_detail);
		}
	}
}
