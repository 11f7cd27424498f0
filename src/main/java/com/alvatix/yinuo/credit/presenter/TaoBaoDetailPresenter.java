/*
 * Fetches one report's details by the view's id and shows them as Taobao data. The report payload
 * is converted to a TaoBaoModel and passed to the view, while a refused response shows the
 * server's error message as a toast.
 */
package com.alvatix.yinuo.credit.presenter;

import com.google.gson.Gson;
import com.alvatix.yinuo.credit.activity.TaoBaoDetailActivity;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.model.credit.ReportDetailCommonModel;
import com.alvatix.yinuo.model.credit.TaoBaoModel;
import com.alvatix.yinuo.utils.ApiService;
import com.misc.internet.BaseResponse;
import com.misc.internet.DataObserver;
import com.misc.internet.InternetUtil;

public class TaoBaoDetailPresenter extends BasePresenter<TaoBaoDetailActivity> {
    @Override
    public void getData() {
        if (getView() == null) {
            return;
        }
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).
                        getReportDetail(StringUtils.formatString(getView().getId())),
                new DataObserver<BaseResponse<ReportDetailCommonModel>>() {
                    @Override
                    public void onNext(BaseResponse<ReportDetailCommonModel> response) {
                        // A null response or a missing view skips all handling, so a reply that
                        // arrives after the screen is gone changes nothing.
                        if ((response != null) && (getView() != null)) {
                            if (response.isSuccess()) {
                                if (response.getData().getReportData() != null) {
                                    // Gson writes the loosely typed report data back to JSON and
                                    // parses it again as a TaoBaoModel. Only JSON fields whose
                                    // names TaoBaoModel maps are kept, and a null reportData
                                    // leaves the view unchanged.
                                    Gson gson = new Gson();
                                    TaoBaoModel taoBaoModel =
                                            gson.fromJson(gson.toJson(response.getData().getReportData()),
                                                    TaoBaoModel.class);
                                    getView().setData(taoBaoModel);
                                }
                            } else {
                                ToastUtil.showToast(StringUtils.formatString(response.getErrMsg()));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }, false);
    }
}
