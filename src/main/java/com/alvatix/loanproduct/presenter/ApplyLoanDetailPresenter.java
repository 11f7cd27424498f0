/*
 * Loads three separate pieces of data for the loan application detail screen and passes each to
 * the activity when its callback arrives. The requests start one after another without waiting, so
 * their callbacks can return in any order; each callback checks getView() again because the
 * activity may be gone by then. Tapping the check-now button logs an analytics event and opens the
 * credit screen class given by MixManager.
 */
package com.alvatix.loanproduct.presenter;

import android.view.View;

import com.alvatix.loanproduct.R;
import com.alvatix.loanproduct.acitivity.ApplyLoanDetailActivity;
import com.alvatix.yinuo.MixManager;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.model.loanproduct.ApplyResultModel;
import com.alvatix.yinuo.model.loanproduct.InformationModel;
import com.alvatix.yinuo.model.loanproduct.LoanProductModel;
import com.alvatix.yinuo.utils.BuryPointType;
import com.alvatix.yinuo.utils.CountlyUtils;
import com.alvatix.yinuo.utils.CreditCallBack;
import com.alvatix.yinuo.utils.IntentUtil;
import com.alvatix.yinuo.utils.RequestUtil;
import com.misc.internet.BaseResponse;

public class ApplyLoanDetailPresenter extends BasePresenter<ApplyLoanDetailActivity> implements View.OnClickListener {
    @Override
    public void getData() {
        // Stops before any request when no view is attached, since the product id and the car flag
        // both come from the view.
        if (getView() == null) {
            return;
        }
        RequestUtil.getLoanProductHistory(getView().getProductId(), new CreditCallBack<ApplyResultModel>() {
            @Override
            public void onCallBack(ApplyResultModel model) {
                if (getView() != null) {
                    getView().setData(model);
                }
            }
        });
        // The information sent with the application, car or loan form by the product.
        CreditCallBack<InformationModel> information = new CreditCallBack<InformationModel>() {
            @Override
            public void onCallBack(InformationModel model) {
                if (getView() != null) {
                    getView().setInformation(model);
                }
            }
        };
        // isCar picks the endpoint; both endpoints report to the same information callback.
        if (getView().isCar()) {
            RequestUtil.getUserLoanProductCarInfo(information);
        } else {
            RequestUtil.getUserLoanProductInfo(information);
        }
        // Untyped callback: the result is used only when it is a BaseResponse whose data is a
        // LoanProductModel with a non-empty list; any other result leaves the recommendations
        // unset.
        RequestUtil.getLoanProductList(0, 0, 1, 3, new CreditCallBack() {
            @Override
            public void onCallBack(Object o) {
                if (getView() == null) {
                    return;
                }
                if (o != null && o instanceof BaseResponse) {
                    BaseResponse response = ((BaseResponse) o);
                    if (response.getData() != null && response.getData() instanceof LoanProductModel) {
                        if (((LoanProductModel) response.getData()).getList() != null && !((LoanProductModel) response.getData()).getList().isEmpty())
                            getView().setRecommendData(((LoanProductModel) response.getData()).getList());
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.bt_check_now){
            CountlyUtils.userBehaviorStatistics(BuryPointType.DKSQWTG_LJCX_IN,null,null,null);
            IntentUtil.startActivity(getView(), MixManager.getInstance().getCreditClass());
        }
    }
}
