/*
 * Loads report info for the view's report type and passes its price, and its remark field as the
 * URL, to the view.
 */
package com.alvatix.yinuo.credit.presenter;

import com.alvatix.yinuo.credit.activity.PreRiskReportActivity;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.model.credit.ReportInfoModel;
import com.alvatix.yinuo.utils.CreditCallBack;
import com.alvatix.yinuo.utils.CreditInternetUtil;

public class PreRiskReportPresenter extends BasePresenter<PreRiskReportActivity> {
    @Override
    public void getData() {
        if (getView() == null) {
            return;
        }
        CreditInternetUtil.getReportInfo(getView().getType(), new CreditCallBack() {
            @Override
            public void onCallBack(Object o) {
                // A null result, or a view that is gone when the response arrives, leaves the
                // screen untouched. A non-null result is assumed to be a ReportInfoModel.
                if (o == null) {
                    return;
                }
                if (getView() != null) {
                    ReportInfoModel reportInfoModel = (ReportInfoModel) o;
                    double reportPrice = reportInfoModel.getReportPrice();
                    String url = reportInfoModel.getRemark();
                    getView().setPrice(reportPrice);
                    getView().setUrl(url);
                }
            }
        });

    }
}
