/*
 * Shows a report and reacts to its two actions. getData requests the report detail for the id the
 * view holds, converts the report data to GongJiJinModel, and passes it to the view; failures show
 * a toast. A click on refresh picks a type from the view's tag and calls createReport. A click on
 * rl_check_detail opens ApproveDetailActivity with the same id and tag.
 */
package com.alvatix.yinuo.credit.presenter;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.velbetia.fire.R;
import com.alvatix.yinuo.MixManager;
import com.alvatix.yinuo.credit.activity.ApproveActivity;
import com.alvatix.yinuo.credit.activity.ApproveDetailActivity;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.model.credit.GongJiJinModel;
import com.alvatix.yinuo.model.credit.ReportDetailCommonModel;
import com.alvatix.yinuo.utils.ApiService;
import com.alvatix.yinuo.utils.IntentUtil;
import com.misc.internet.BaseResponse;
import com.misc.internet.DataObserver;
import com.misc.internet.InternetUtil;

public class ApprovePresenter extends BasePresenter<ApproveActivity> implements View.OnClickListener {

    @Override
    public void getData() {
        if (getView() != null) {
            final String reportId = StringUtils.formatString(getView().getId());
            InternetUtil.subscribe(InternetUtil.create(ApiService.class).getReportDetail(reportId), new DataObserver<BaseResponse<ReportDetailCommonModel>>() {
                @Override
                public void onNext(BaseResponse<ReportDetailCommonModel> baseResponse) {
                    // Skips the response if it is null or the view has gone, since the view is
                    // used below.
                    if (baseResponse == null || getView() == null) {
                        return;
                    }
                    if (baseResponse.isSuccess()) {
                        // If the request succeeds with null report data, nothing is set and no
                        // toast is shown.
                        if (baseResponse.getData().getReportData() != null) {
                            Gson gson = new Gson();
                            // Serializing back to JSON and parsing converts whatever object type
                            // the report data holds into the typed model; only JSON fields
                            // matching the model's fields carry over.
                            GongJiJinModel model = gson.fromJson(gson.toJson(baseResponse.getData().getReportData()), GongJiJinModel.class);
                            getView().setData(model);
                        }

                    } else {
                        ToastUtil.showToast(StringUtils.formatString(baseResponse.getErrMsg()));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtil.showToast("查询失败，请重试");
                }
            }, false);
        }
    }

    @Override
    public void onClick(View v) {
        int type;
        switch (v.getId()) {
            case R.id.refresh:

                // A tag of 2 gives type 6 and any other tag gives type 5; the second argument 2 is
                // passed the same in both cases.
                if(getView().getTag() == 2) {
                    type = 6;
                } else {
                    type = 5;
                }

                MixManager.getInstance().createReport(type, 2, getView());
                break;
            case R.id.rl_check_detail:
                // The id and tag go under the keys "id" and "tag", so the detail screen must read
                // the same keys.
                Bundle bundle = new Bundle();
                bundle.putInt("id", getView().getId());
                bundle.putInt("tag", getView().getTag());
                IntentUtil.startActivity(getView(), ApproveDetailActivity.class, bundle);
                break;
            default:
                break;
        }
    }
}
