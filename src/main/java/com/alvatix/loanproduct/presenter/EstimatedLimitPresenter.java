/*
 * Supports the estimated limit screen. getData fires two requests that both report to this
 * presenter's onCallBack, which tells them apart by the type of the response data. An
 * EstimatedLimitModel goes to setData and an ArrayList to setListData; a failed response shows its
 * error message as a toast. Button taps log analytics events and either start the main activity
 * with different arguments or show a fixed hint toast.
 */
package com.alvatix.loanproduct.presenter;

import android.view.View;

import com.alvatix.loanproduct.R;
import com.alvatix.loanproduct.acitivity.EstimatedLimitActivity;
import com.alvatix.yinuo.MixManager;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.model.loanproduct.EstimatedLimitModel;
import com.alvatix.yinuo.utils.BuryPointType;
import com.alvatix.yinuo.utils.CountlyUtils;
import com.alvatix.yinuo.utils.CreditCallBack;
import com.alvatix.yinuo.utils.RequestUtil;
import com.misc.internet.BaseResponse;

import java.util.ArrayList;

public class EstimatedLimitPresenter extends BasePresenter<EstimatedLimitActivity> implements View.OnClickListener, CreditCallBack {


    @Override
    public void getData() {
        // Both calls share this callback, so their replies can arrive in either order.
        RequestUtil.getUserInfoCredit(this);
        RequestUtil.getUserInfoCreditRecord(this);
    }

    @Override
    public void onClick(View view) {
        if (getView() == null) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.btn_credit_card) {
            CountlyUtils.userBehaviorStatistics(BuryPointType.ESTIMATED_LIMIT_CREDIT_CARD_IN);
            // Both buttons pass 1 as the first argument; the credit card button passes 1 and the
            // loan button 0 as the second.
            MixManager.getInstance().startMainActivity(getView(),1,1);
        } else if (viewId == R.id.btn_credit_money) {
            CountlyUtils.userBehaviorStatistics(BuryPointType.ESTIMATED_LIMIT_LOAN_IN,null,null,null);
            MixManager.getInstance().startMainActivity(getView(),1,0);
        } else if (viewId == R.id.fl_help) {
            // Shows a fixed notice that the estimate is only for reference.
            ToastUtil.showToast("当前额度仅供参考，实际下款额度以各贷款平台为准");
        }
    }

    @Override
    public void onCallBack(Object o) {
        if (getView() == null) {
            return;
        }
        if (o instanceof BaseResponse) {
            BaseResponse response = ((BaseResponse) o);
            if (response.isSuccess()) {
                // On success, data that is null or of any other type is ignored.
                Object obj = response.getData();
                if (obj != null) {
                    if (obj instanceof EstimatedLimitModel) {
                        getView().setData(((EstimatedLimitModel) obj));
                    } else if (obj instanceof ArrayList) {
                        getView().setListData(((ArrayList) obj));
                    }
                }
            } else {
                ToastUtil.showToast(StringUtils.formatString(response.getErrMsg()));
            }

        }
    }

}
