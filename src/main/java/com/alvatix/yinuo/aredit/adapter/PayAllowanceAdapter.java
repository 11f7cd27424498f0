/*
 * Binds the allowance list on the pay-method screen and lets the user select at most one
 * allowance. Each row shows the amount, source, limit and expiry. Rows whose limit is above the
 * order total given to the constructor are greyed out and ignore taps. A tap toggles that row's
 * check flag, clearing every other row first when checking. The adapter then reports the tapped
 * model to the OnCheckListener and rebinds all rows so checkmarks and colours stay in step.
 */
package com.alvatix.yinuo.aredit.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbetia.fire.R;
import com.alvatix.library.recycler.BaseAdapter;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.model.usercenter.AllowancesModel;

import java.util.ArrayList;

/**
 * 选择支付方式 红包列表适配器
 */
public class PayAllowanceAdapter extends BaseAdapter<PayAllowanceAdapter.ViewHolder> {

	private Context mContext;
	private ArrayList<AllowancesModel> mDatas;

	/**
	 * This is the order total each allowance's limit is compared against; it stays fixed for the
	 * adapter's lifetime.
	 */
	private double mAllMoney;

	/**
	 * This may be null, in which case taps still change selection but nobody is told.
	 */
	private OnCheckListener listener;

	public interface OnCheckListener {
		/**
		 * This receives the tapped model after its flag changes, whether it was just checked or
		 * unchecked, so callers must read isCheck() to tell which.
		 */
		void setCheckData(AllowancesModel model);
	}

	public PayAllowanceAdapter(Context context, ArrayList<AllowancesModel> datas, OnCheckListener listener, double allMoney) {
		mContext = context;
		mDatas = datas;
		this.listener = listener;
		mAllMoney = allMoney;
	}

	@Override
	protected AllowancesModel getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	@NonNull
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_allowances,
				parent, false);
		return new ViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

		holder.mAllowancesNum.setText(StringUtils.formatString(getItem(position).getAmount()));

		holder.mAllowancesName.setText(StringUtils.formatString(getItem(position)
				.getTicketSource()));

		// The limit is coerced to an int, and this final copy is captured by the click listener so
		// the same value gates both the greyed look and taps.
		final int limit = StringUtils.formatInteger(getItem(position).getLimit());
		holder.mAllowancesLimit.setText(mContext.getResources().getString(R.string.allowances_limit
				, StringUtils.formatString(Integer.valueOf(limit))));
		//过期时间如果为空则表示无限制
		if (StringUtils.isEmpty(getItem(position).getEndTime())) {
			holder.mAllowancesTime.setText("无限制");
		} else {
			holder.mAllowancesTime.setText(
					StringUtils.formatString(getItem(position).getEndTime()) + "到期");
		}
		holder.mImgCheck.setVisibility(View.VISIBLE);
		// For example, with a total of 100, a limit of 150 greys the row, while a limit of 100
		// does not, because 100 > 100 is false; an allowance whose limit equals the total is
		// usable.
		if (limit > mAllMoney) {
			// A greyed row always shows the unchecked image, even if its model's flag is set,
			// because the flag is not cleared here.
			holder.mImgCheck.setImageResource(R.drawable.ic_pay_checkbox_normal);
			holder.mImgCheck.setColorFilter(mContext.getResources().getColor(R.color.color_999), PorterDuff.Mode.SRC_IN);
			holder.mRMBText.setTextColor(mContext.getResources().getColor(R.color.color_999));
			holder.mAllowancesNum.setTextColor(mContext.getResources().getColor(R.color.color_999));
		} else {
			if (mDatas.get(position).isCheck()) {
				holder.mImgCheck.setImageResource(R.drawable.ic_pay_checkbox_checked);
			} else {
				holder.mImgCheck.setImageResource(R.drawable.ic_pay_checkbox_normal);
			}
			holder.mRMBText.setTextColor(mContext.getResources().getColor(R.color.color_theme));
			holder.mAllowancesNum.setTextColor(mContext.getResources().getColor(R.color.color_theme));
		}

		// A new listener is attached on each bind, replacing the one from the holder's previous
		// position.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// This is the same test as the greyed look, so a disabled row never changes the
				// selection.
				if (limit > mAllMoney) {
					return;
				}
				if (mDatas.get(position).isCheck()) {
					mDatas.get(position).setCheck(false);
				} else {
					//单选,把所选的设置为true,其他的设置为false
					for (AllowancesModel model : mDatas) {
						model.setCheck(false);
					}
					mDatas.get(position).setCheck(true);
				}

				if (listener != null) {
					listener.setCheckData(mDatas.get(position));
				}
				// A full refresh is needed because the previously checked row may be anywhere in
				// the list.
				PayAllowanceAdapter.this.notifyDataSetChanged();
			}
		});
	}

	@Override
	public int getItemCount() {
		return mDatas.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		TextView mAllowancesNum;
		TextView mAllowancesName;
		TextView mAllowancesTime;
		TextView mRMBText;
		TextView mAllowancesLimit;
		ImageView mImgCheck;

		public ViewHolder(@NonNull View itemView) {
			super(itemView);
			mAllowancesNum = itemView.findViewById(R.id.tv_allowances_num);
			mRMBText = itemView.findViewById(R.id.tv_rmb);
			mAllowancesName = itemView.findViewById(R.id.tv_allowances_name);
			mAllowancesTime = itemView.findViewById(R.id.tv_allowances_time);
			mImgCheck = itemView.findViewById(R.id.tv_checked);
			mAllowancesLimit = itemView.findViewById(R.id.tv_limit);
		}
	}
}
