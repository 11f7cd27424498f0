/*
 * Fetches the report for the screen's id and hands it to ApproveDetailActivity as a
 * GongJiJinModel. The id is an int on the screen and is turned into a string for the request.
 */
package com.alvatix.yinuo.credit.presenter;

import com.google.gson.Gson;
import com.alvatix.yinuo.credit.activity.ApproveDetailActivity;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.model.credit.GongJiJinModel;
import com.alvatix.yinuo.model.credit.ReportDetailCommonModel;
import com.alvatix.yinuo.utils.ApiService;
import com.misc.internet.BaseResponse;
import com.misc.internet.DataObserver;
import com.misc.internet.InternetUtil;

/**
 * Loads the housing-fund or social-insurance report of the view's id for its bill list, as
 * ApprovePresenter loads it for the summary.
 */
public class ApproveDetailPresenter extends BasePresenter<ApproveDetailActivity> {
    @Override
    public void getData() {
        if (getView() != null) {
            final String reportId = StringUtils.formatString(getView().getId());
            InternetUtil.subscribe(InternetUtil.create(ApiService.class).getReportDetail(reportId), new DataObserver<BaseResponse<ReportDetailCommonModel>>() {
                @Override
                public void onNext(BaseResponse<ReportDetailCommonModel> baseResponse) {
                    // Checked again here because the screen may have closed while the request ran.
                    if (baseResponse == null || getView() == null) {
                        return;
                    }
                    if (baseResponse.isSuccess()) {
                        // A successful reply without report data leaves the screen unchanged.
                        if (baseResponse.getData().getReportData() != null) {
                            Gson gson = new Gson();
                            // The report data comes with whatever type ReportDetailCommonModel
                            // gives it. Writing it back to JSON and reading that as GongJiJinModel
                            // lets Gson map its fields onto the model.
                            GongJiJinModel model = gson.fromJson(gson.toJson(baseResponse.getData().getReportData()), GongJiJinModel.class);
                            getView().setData(model);
                        }
                    } else {
                        ToastUtil.showToast(StringUtils.formatString(baseResponse.getErrMsg()));
                    }
                }

                @Override
                public void onError(Throwable e) {
                }
            }, false);
        }
    }
}
