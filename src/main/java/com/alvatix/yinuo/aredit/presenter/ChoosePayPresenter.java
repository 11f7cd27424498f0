/*
 * Drives ChoosePayActivity by loading the available packs and running payment when the confirm
 * button is pressed. getData fetches the packs for the "reportType" intent extra and hands them to
 * the view. onClick builds a request map and calls the pay endpoint for whichever method is
 * chosen, disabling the confirm button while the request is out. After a successful client
 * payment, the presenter opens PayFinishActivity with the order id, finishes the view and posts a
 * "finishPay" event. onItemClick either changes the selected pack or opens UserBuyPackageActivity.
 */
package com.alvatix.yinuo.aredit.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.velbetia.fire.R;
import com.alvatix.library.dialog.DialogUtils;
import com.alvatix.library.recycler.OnRecyclerViewItemClickListener;
import com.alvatix.yinuo.aredit.ChoosePayActivity;
import com.alvatix.yinuo.aredit.PayFinishActivity;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.bean.MessageEvent;
import com.alvatix.yinuo.misc.utils.DrawableUtil;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.model.credit.PackModel;
import com.alvatix.yinuo.usercenter.activity.UserBuyPackageActivity;
import com.alvatix.yinuo.utils.BuryPointType;
import com.alvatix.yinuo.utils.CompleteDataCallBack;
import com.alvatix.yinuo.utils.CountlyUtils;
import com.alvatix.yinuo.utils.CreditCallBack;
import com.alvatix.yinuo.utils.CreditInternetUtil;
import com.alvatix.yinuo.utils.IntentUtil;
import com.alvatix.yinuo.utils.InternetCallBack;
import com.alvatix.yinuo.utils.PayUtil;
import com.alvatix.yinuo.utils.RequestUtil;
import com.alvatix.yinuo.utils.WXPay;
import com.misc.internet.BaseResponse;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ChoosePayPresenter extends BasePresenter<ChoosePayActivity> implements View
		.OnClickListener, OnRecyclerViewItemClickListener {

	@Override
	public void getData() {
		getPackList();
	}

	/**
	 * 获取当前可用套餐包
	 */
	private void getPackList() {
		// The int extra, 0 when absent, is sent as a string.
		RequestUtil.getPackList(getView().getIntent().getIntExtra("reportType", 0) + "", new
				CreditCallBack() {
					@Override
					public void onCallBack(Object o) {
						//获取当前可用套餐包
						if (getView() != null && o != null) {
							// Both checks matter: the view may be detached before the response
							// arrives, and o may be null. The response payload is taken as the
							// pack list.
							ArrayList<PackModel> packModels = (ArrayList<PackModel>) ((BaseResponse) o)
									.getData();
							getView().setPackData(packModels);
						}
					}
				});
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_conform) {//支付确定按钮
			HashMap<String, String> map = new HashMap<>();
			String reportType = getView().getReportType();
			String queryType = getView().getQueryType();
			map.put("reportType", StringUtils.formatString(reportType));
			// packId is added only when not paying once, so getCurrentModel is consulted only in
			// that case; reportType is always sent.
			if (!getView().isOnce()) {
				map.put("packId", StringUtils.formatString(getView().getCurrentModel().getId()));
			}
			// At most one branch runs; if neither method is chosen, no request is sent, but the
			// analytics step below still runs.
			if (getView().isChooseZhifubao()) {
				//调用接口支付宝
				getView().getConformButton().setClickable(false);
				// The button is disabled first so repeated taps cannot start a second order; in
				// this branch both onCallBack and onComplete turn it back on.
				CreditInternetUtil.userReportPay("alipay", map, new CompleteDataCallBack<LinkedTreeMap<String, Object>>() {
					@Override
					public void onCallBack(LinkedTreeMap<String, Object> stringObjectLinkedTreeMap) {
						// The view may be gone by the time the network response arrives.
						if (getView() == null) {
							return;
						}
						if (getView().getConformButton() != null) {
							getView().getConformButton().setClickable(true);
						}
						// payData is a nested map inside the parsed response, and its aliStr entry
						// is the string handed to the Alipay client.
						LinkedTreeMap<String, Object> payData = (LinkedTreeMap<String, Object>) stringObjectLinkedTreeMap.get("payData");
						// String concatenation turns a missing orderId into the text "null" rather
						// than a null reference.
						final String orderId = stringObjectLinkedTreeMap.get("orderId") + "";
						// The Alipay client starts only when aliStr is present and non-empty;
						// otherwise the response ends here with the button already re-enabled.
						if (payData != null && !StringUtils.isEmpty(payData.get("aliStr"))) {
							//支付成功后的回调
							CreditCallBack creditCallBack = new CreditCallBack() {
								@Override
								public void onCallBack(Object o) {
									if (getView() == null) {
										return;
									}
									//跳转支付完成界面，关闭当前页面
									Bundle bundle = new Bundle();
									bundle.putString("orderId", orderId);
									bundle.putString("reportType", getView().getReportType());
									IntentUtil.startActivity((Context) getView(), PayFinishActivity.class,
											bundle);
									// The order matters: the finish screen is started from the
									// view before the view finishes, and only then are other
									// listeners sent "finishPay".
									getView().finish();
									EventBus.getDefault().post(new MessageEvent("finishPay",
											null));
								}
							};
							//支付宝支付  支付对象
							PayUtil.getInstance().zhifubaoPay(StringUtils.formatString(payData.get
											("aliStr")), "0",
									(Activity) getView(), creditCallBack);
						}
					}

					@Override
					public void onComplete() {
						if (getView() == null) {
							return;
						}
						if (getView().getConformButton() != null) {
							getView().getConformButton().setClickable(true);
						}
					}
				});
			} else if (getView().isChooseWeiXin()) {
				//调用接口微信
				getView().getConformButton().setClickable(false);
				CreditInternetUtil.userReportPay("wxPay", map, new CompleteDataCallBack<LinkedTreeMap<String, Object>>() {
					@Override
					public void onCallBack(LinkedTreeMap<String, Object> stringObjectLinkedTreeMap) {
						// Unlike the Alipay branch, this callback does not re-enable the button;
						// it hands the button to WXPay.startPay, and onComplete also re-enables
						// it.
						if (getView() == null || stringObjectLinkedTreeMap == null) {
							return;
						}
						LinkedTreeMap<String, Object> payData = (LinkedTreeMap<String, Object>) stringObjectLinkedTreeMap.get("payData");
						final String orderId = stringObjectLinkedTreeMap.get("orderId") + "";
						//支付成功后的回调
						CreditCallBack creditCallBack = new CreditCallBack() {
							@Override
							public void onCallBack(Object o) {
								// Without an order id the payment result does not lead to the
								// finish screen.
								if (getView() == null || StringUtils.isEmpty(orderId)) {
									return;
								}
								//跳转支付完成界面，关闭当前页面
								Bundle bundle = new Bundle();
								bundle.putString("orderId", orderId);
								bundle.putString("reportType", getView().getReportType());
								IntentUtil.startActivity((Context) getView(), PayFinishActivity.class,
										bundle);
								getView().finish();
								EventBus.getDefault().post(new MessageEvent("finishPay",
										null));
							}
						};
						//微信支付  支付对象
						WXPay.getInstance().startPay(payData, creditCallBack, getView()
								.getConformButton());
					}

					@Override
					public void onComplete() {
						if (getView() == null) {
							return;
						}
						if (getView().getConformButton() != null) {
							getView().getConformButton().setClickable(true);
						}
					}
				});
			}

			// The analytics event fires only for queryType "0". reportType values 2, 3, 4 and 7
			// each map to a sample name, and any other value keeps the single-space placeholder.
			if ("0".equals(queryType)) {
				String what = " ";
				switch (StringUtils.formatInteger(reportType)) {
					case 2:
						what = "贷前检测报告样本";
						break;
					case 3:
						what = "信用评估报告样本";
						break;
					case 4:
						what = "通话风险检测报告样本";
						break;
					case 7:
						what = "多头借贷样本";
						break;
				}
				CountlyUtils.userBehaviorStatistics(BuryPointType.BGZF_PAGE_LJZF_IN, null, what
						, null);
			}
		}
	}

	private void showWalletDialog(final String reportType, final String queryTypes, final
	HashMap<String, String> map) {
		View view = LayoutInflater.from(getView().getContext()).inflate(R.layout.dialog_pay_wallet,
				null);
		final Button conformButton = view.findViewById(R.id.btn_conform);
		conformButton.setBackground(DrawableUtil.getShapeDrawable(getView().getResources()
						.getDimensionPixelSize(R.dimen.pay_dialog_button_height) / 2, getView()
						.getResources().getColor(R.color.color_theme)));
		TextView tvMoney = view.findViewById(R.id.tv_money);
		tvMoney.setText(StringUtils.formatMoney(StringUtils
				.formatDouble(Double.valueOf(getView().getCurrentMoney()))));
		final Dialog dialog = DialogUtils.showDialog(getView().getActivity(), view,
				Gravity.CENTER,
				true, 0);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				getView().getConformButton().setClickable(true);
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				getView().getConformButton().setClickable(true);
			}
		});
		conformButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getView().getConformButton().setClickable(false);
				CreditCallBack callBack = getView().isOnce() ? new InternetCallBack(getView()
						.getActivity(), 5, StringUtils.formatInteger(reportType),
						StringUtils.formatInteger
								(queryTypes), getView().getConformButton()) : new CreditCallBack() {
					@Override
					public void onCallBack(Object o) {
						if (getView() != null) {
							Bundle bundle = new Bundle();
							bundle.putSerializable("bean", getView().getBean());
							IntentUtil.startActivity((Context) getView(), PayFinishActivity.class,
									bundle);
							getView().finish();
							EventBus.getDefault().post(new MessageEvent("finishPay", null));
						}
					}
				};
				CreditInternetUtil.userReportPayWallet(map, callBack);
				dialog.cancel();
			}
		});
		view.findViewById(R.id.fl_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getView().getConformButton().setClickable(true);
				dialog.cancel();
			}
		});
	}

	@Override
	public void onItemClick(Object o, int i) {//列表点击设置当前用户选择 selected
		if (o instanceof PackModel) {
			// This needs a current model to exist, since its id is read before the tapped item is
			// examined.
			int id = getView().getCurrentModel().getId();
			PackModel bean = (PackModel) o;
			// Tapping the already-selected pack does nothing. A pack flagged isMore opens
			// UserBuyPackageActivity instead of being selected, and any other pack becomes the
			// checked row at position i.
			if (id != bean.getId()) {
				if (bean.isMore()) {
					IntentUtil.startActivity(getView(), UserBuyPackageActivity.class);
				} else {
					getView().setCheckItem(i);
				}
			}
		}
	}
}
