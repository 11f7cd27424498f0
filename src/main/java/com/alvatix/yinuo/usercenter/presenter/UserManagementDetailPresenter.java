/*
 * Loads the detail items of the report whose id the view holds and shows them. When an item or the
 * view's own source is tapped, it builds a bundle and opens either the authorization screen or the
 * housing fund query screen, then closes itself. The type field carries the search type chosen in
 * onItemClick's branch to the routing check later in the same call. A button sends an SMS
 * authorization request for the view's phone and the current user id. Network replies are dropped
 * once the view is detached, and request errors are ignored.
 */
package com.alvatix.yinuo.usercenter.presenter;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.velbetia.fire.R;
import com.alvatix.library.recycler.OnRecyclerViewItemClickListener;
import com.alvatix.yinuo.credit.activity.AccumulationFundQueryActivity;
import com.alvatix.yinuo.credit.activity.AuthorizationActivity;
import com.alvatix.yinuo.main.presenter.UserManager;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.model.ReportModel;
import com.alvatix.yinuo.model.usercenter.ReportDetailModel;
import com.alvatix.yinuo.usercenter.activity.UserManagementDetailActivity;
import com.alvatix.yinuo.utils.ApiService;
import com.alvatix.yinuo.utils.IntentUtil;
import com.misc.internet.BaseResponse;
import com.misc.internet.DataObserver;
import com.misc.internet.InternetUtil;

import java.util.HashMap;
import java.util.Map;

public class UserManagementDetailPresenter extends BasePresenter<UserManagementDetailActivity> implements View.OnClickListener,
        OnRecyclerViewItemClickListener {

    /**
     * Search type picked by the most recent onItemClick; it is set and read within that one call,
     * where 8 routes to the housing fund query.
     */
    private int type;

    @Override
    public void getData() {
        if (getView() == null) return;
        // An id of 0 means there is no report to load, so no request is made.
        if (getView().getId() == 0) return;
        String id = StringUtils.formatString(getView().getId());
        ApiService service = InternetUtil.create(ApiService.class);
        InternetUtil.subscribe(service.getReportDetailItems(id), new DataObserver<BaseResponse<ReportDetailModel>>() {
            @Override
            public void onNext(BaseResponse<ReportDetailModel> response) {
                if (response == null || getView() == null) return;
                if (response.isSuccess()) {
                    getView().setData(response.getData());
                } else {
                    // A failed response shows the server's error message as a toast instead of
                    // updating the view.
                    ToastUtil.showToast(StringUtils.formatString(response.getErrMsg()));
                }
            }

            // Errors are swallowed, so the screen keeps whatever it already showed.
            @Override
            public void onError(Throwable t) {
            }
        }, false);
    }

    @Override
    public void onItemClick(Object bean, int position) {
        if (getView() == null) return;
        Bundle bundle = new Bundle();
        // A report item takes its route from the item's search type, passes the returned flag and
        // the report type of that source. Any other bean is the view's own single source: the
        // housing fund routes as search type 8, and the bundle carries the view's own type as the
        // report type AuthorizationActivity reads.
        if (bean instanceof ReportDetailModel.ItemsBean) {
            ReportDetailModel.ItemsBean itemsBean = (ReportDetailModel.ItemsBean) bean;
            type = StringUtils.formatInteger(itemsBean.getSearchType());
            bundle.putInt("returned", getView().getReturned());
            bundle.putString("reportId", itemsBean.getReportId() + "");
            // Finds the report type by matching the item's search type against the query types of
            // these four sources. If none matches, reportType is left out of the bundle. If
            // several match, the last match wins.
            for (ReportModel model : new ReportModel[]{ReportModel.REPORT_YYS, ReportModel.REPORT_TB, ReportModel.REPORT_JD, ReportModel.REPORT_XL}) {
                if (model.getQueryType() == type) {
                    bundle.putInt("reportType", model.getReportType());
                }
            }
        } else {
            // If the view's type equals REPORT_GJJ's report type, type becomes REPORT_GJJ's query
            // type, otherwise 0. The routing check below compares against the literal 8.
            type = getView().getType() == ReportModel.REPORT_GJJ.getReportType() ? ReportModel.REPORT_GJJ.getQueryType() : 0;
            bundle.putInt("reportType", getView().getType());
            bundle.putString("reportId", getView().getReportId());
        }
        // State and phone are added on both branches, after the branch-specific keys.
        bundle.putInt("state", getView().getState());
        bundle.putString("phone", StringUtils.formatString(getView().getPhone()));
        if (type != 8) {
            IntentUtil.startActivity(getView(), AuthorizationActivity.class, bundle);
        } else {
            IntentUtil.startActivity(getView(), AccumulationFundQueryActivity.class, bundle);
        }
        // The detail screen closes right after launching the next one, so going back skips past
        // it.
        getView().finish();
    }

    @Override
    public void onClick(View view) {
        if (getView() == null) return;
        switch (view.getId()) {
            // Only btn_other is handled; any other click falls through and does nothing.
            case R.id.btn_other:
                applyAuthorization(getView().getPhone());
                break;
        }
    }

    /**
     * Posts the phone and user id as the request body. Success shows a fixed toast if the view is
     * still attached, and failure toasts the server message. A null response or a network error
     * shows nothing.
     */
    private void applyAuthorization(final String phone) {
        ApiService service = InternetUtil.create(ApiService.class);
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("uid", StringUtils.formatString(UserManager.getInstance().getUserId()));
        InternetUtil.subscribe(service.getSmsApplyAuthorization(InternetUtil.getRequestBody(map)), new DataObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                if (response != null) {
                    if (response.isSuccess()) {
                        if (getView() != null) {
                            Toast.makeText(getView().getActivity(), "发送短信成功", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        ToastUtil.showToast(StringUtils.formatString(response.getErrMsg()));
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
            }
        }, false);
    }
}
