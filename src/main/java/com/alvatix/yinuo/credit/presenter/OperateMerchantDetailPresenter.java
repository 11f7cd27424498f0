/*
 * Requests a report by the view's id and shows its reportData as an OperateMerchantModer. The
 * untyped data goes through a Gson JSON round trip into the model. A failed response shows the
 * server's error text, and a network error shows a retry prompt.
 */
package com.alvatix.yinuo.credit.presenter;

import com.google.gson.Gson;
import com.alvatix.yinuo.credit.activity.OperateMerchantDetailAcitivity;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.model.credit.OperateMerchantModer;
import com.alvatix.yinuo.model.credit.ReportDetailCommonModel;
import com.alvatix.yinuo.utils.ApiService;
import com.misc.internet.BaseResponse;
import com.misc.internet.DataObserver;
import com.misc.internet.InternetUtil;

public class OperateMerchantDetailPresenter extends BasePresenter<OperateMerchantDetailAcitivity>{
	@Override
	public void getData() {
		if (getView() == null) {
			return;
		}
		// The view's id must be numeric text, since Integer.valueOf parses it before the request
		// is built.
		InternetUtil.subscribe(InternetUtil.create(ApiService.class)
				.getReportDetail(StringUtils.formatString(Integer.valueOf(getView().getId()))), new DataObserver<BaseResponse<ReportDetailCommonModel>>() {
			@Override
			public void onNext(BaseResponse<ReportDetailCommonModel> value) {
				if (value == null) {
					return;
				}
				if (getView() != null) {
					if (value.isSuccess()) {
						// A successful response with null reportData leaves the view untouched and
						// shows no toast.
						if (value.getData().getReportData() != null) {
							Gson gson = new Gson();
							// Gson serializes the loose reportData and parses it straight back,
							// which fills OperateMerchantModer's fields by name.
							OperateMerchantModer operateMerchantModer = gson.fromJson(gson.toJson(value.getData().getReportData()), OperateMerchantModer.class);
							getView().setData(operateMerchantModer);
						}
					} else {
						ToastUtil.showToast(StringUtils.formatString(value.getErrMsg()));
					}
				}
			}

			// A network error leaves the page empty and asks the user to try again.
			@Override
			public void onError(Throwable e) {
				ToastUtil.showToast("查询失败，请重试");
			}
		}, false);
	}
}
