/*
 * Loads one company's information for the detail screen and hands it to the view through setData.
 * The request is keyed by the company id that the view supplies and by the current user id.
 */
package com.alvatix.yinuo.home.presenter;

import com.alvatix.yinuo.home.activity.BusinessInquiriyDetailActivity;
import com.alvatix.yinuo.main.presenter.UserManager;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.model.home.CompanyInformation;
import com.alvatix.yinuo.utils.ApiService;
import com.misc.internet.BaseResponse;
import com.misc.internet.DataObserver;
import com.misc.internet.InternetUtil;

/**
 * 公司信息详情
 */

public class BusinessInquiriyDetailPresenter extends BasePresenter<BusinessInquiriyDetailActivity> {
    @Override
    public void getData() {
        if (getView() != null) {
            // The request is made only while a view is attached. The user id goes through
            // StringUtils.formatString before it is sent.
            InternetUtil.subscribe(InternetUtil.create(ApiService.class).getCompanyInformation(getView().getCompanyId(), StringUtils.formatString(UserManager.getInstance().getUserId())), new DataObserver<BaseResponse<CompanyInformation>>() {
                @Override
                public void onNext(BaseResponse<CompanyInformation> value) {
                    // A failed response shows the server's error message as a toast. A transport
                    // error reaches the empty onError and is ignored.
                    if (getView() != null && value != null) {
                        if (value.isSuccess()) {
                            getView().setData(value.getData());
                        } else {
                            ToastUtil.showToast(StringUtils.formatString(value.getErrMsg()));
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

            }, false);
        }
    }
}
