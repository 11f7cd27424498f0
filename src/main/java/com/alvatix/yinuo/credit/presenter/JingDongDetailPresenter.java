/*
 * Fetches a report by the view's id and converts its untyped reportData into a JingDongModel with
 * a Gson JSON round trip before handing it to the view. A failed response shows the server's error
 * text.
 */
package com.alvatix.yinuo.credit.presenter;

import com.google.gson.Gson;
import com.alvatix.yinuo.credit.activity.JingDongDetailAcitivity;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.model.credit.JingDongModel;
import com.alvatix.yinuo.model.credit.ReportDetailCommonModel;
import com.alvatix.yinuo.utils.ApiService;
import com.misc.internet.BaseResponse;
import com.misc.internet.DataObserver;
import com.misc.internet.InternetUtil;

public class JingDongDetailPresenter extends BasePresenter<JingDongDetailAcitivity>{
	@Override
	public void getData() {
		if (getView() == null) {
			return;
		}
		// getId() is parsed as an integer first, so it must hold numeric text.
		InternetUtil.subscribe(InternetUtil.create(ApiService.class)
				.getReportDetail(StringUtils.formatString(Integer.valueOf(getView().getId()))), new DataObserver<BaseResponse<ReportDetailCommonModel>>() {
			@Override
			public void onNext(BaseResponse<ReportDetailCommonModel> value) {
				if (value == null) {
					return;
				}
				if (getView() != null) {
					if (value.isSuccess()) {
						if (value.getData().getReportData() != null) {
							Gson gson = new Gson();
							// Serializing reportData to JSON and parsing it again maps the loose
							// map onto JingDongModel's fields.
							JingDongModel model = gson.fromJson(gson.toJson(value.getData().getReportData()), JingDongModel.class);
							getView().setData(model);
						}
					} else {
						ToastUtil.showToast(StringUtils.formatString(value.getErrMsg()));
					}
				}
			}
			// A network error shows nothing and leaves the view as it was.
			@Override
			public void onError(Throwable e) {
			}
		}, false);
	}
}
