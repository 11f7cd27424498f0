/*
 * Loads pages of the current user's report authorizations and passes each page to the screen, or
 * shows the server's error message as a toast when the answer is not a success. Network errors are
 * caught by an empty onError, so they show nothing and leave the list as it was. A clicked row's
 * fields are copied into a Bundle and UserManagementDetailActivity is started with them.
 */
package com.alvatix.yinuo.usercenter.presenter;

import android.os.Bundle;

import com.alvatix.library.recycler.OnRecyclerViewItemClickListener;
import com.alvatix.yinuo.main.presenter.UserManager;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.model.usercenter.ReportGrantModel;
import com.alvatix.yinuo.usercenter.activity.UserManagementActivity;
import com.alvatix.yinuo.usercenter.activity.UserManagementDetailActivity;
import com.alvatix.yinuo.utils.ApiService;
import com.alvatix.yinuo.utils.IntentUtil;
import com.misc.internet.BaseResponse;
import com.misc.internet.DataObserver;
import com.misc.internet.InternetUtil;

/**
 * 报告授权管理: pages the user's report authorizations; a row opens its detail.
 */
public class UserManagementPresenter extends BasePresenter<UserManagementActivity> implements OnRecyclerViewItemClickListener {

    @Override
    public void getData() {
    }

    /**
     * The user id and the int page number and size go straight to the service.
     */
    public void getReportGrantList(int pageNum, int pageSize) {
        ApiService service = InternetUtil.create(ApiService.class);
        InternetUtil.subscribe(service.getUserReportGrantList(UserManager.getInstance().getUserId(), pageNum, pageSize),
                new DataObserver<BaseResponse<ReportGrantModel>>() {
                    @Override
                    public void onNext(BaseResponse<ReportGrantModel> response) {
                        if (getView() == null) {
                            return;
                        }
                        if (response.isSuccess()) {
                            getView().setReportGrantData(response.getData());
                        } else {
                            ToastUtil.showToast(StringUtils.formatString(response.getErrMsg()));
                        }
                    }

                    // Overriding without calling super replaces DataObserver's own error handling,
                    // so a failed request is silent.
                    @Override
                    public void onError(Throwable t) {
                    }
                }, false);
    }

    @Override
    public void onItemClick(Object bean, int position) {
        // The cast assumes the list's items are ReportGrantModel.ListBean.
        ReportGrantModel.ListBean grant = (ReportGrantModel.ListBean) bean;
        Bundle bundle = new Bundle();
        // These keys are the only data passed to the detail screen; the report type travels under
        // "type".
        bundle.putInt("state", grant.getState());
        bundle.putString("transId", grant.getTransId());
        bundle.putString("reportId", grant.getReportId());
        bundle.putInt("id", grant.getId());
        bundle.putInt("returned", grant.getReturned());
        bundle.putString("phone", grant.getPhone());
        bundle.putInt("type", grant.getReportType());
        IntentUtil.startActivity(getView(), UserManagementDetailActivity.class, bundle);
    }
}
