package com.alvatix.yinuo.usercenter.presenter;

import android.os.Bundle;
import android.view.View;

import com.google.gson.internal.LinkedTreeMap;
import com.velbetia.fire.R;
import com.alvatix.yinuo.aredit.ChoosePayActivity;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.misc.view.TitleBar;
import com.alvatix.yinuo.model.credit.PackModel;
import com.alvatix.yinuo.model.credit.PayChooseModel;
import com.alvatix.yinuo.usercenter.activity.UserBuyPackageActivity;
import com.alvatix.yinuo.usercenter.activity.UserPackageActivity;
import com.alvatix.yinuo.utils.BuryPointType;
import com.alvatix.yinuo.utils.CountlyUtils;
import com.alvatix.yinuo.utils.CreditCallBack;
import com.alvatix.yinuo.utils.IntentUtil;
import com.alvatix.yinuo.utils.RequestUtil;
import com.misc.internet.BaseResponse;

import java.util.ArrayList;

public class UserBuyPackagePresenter extends BasePresenter<UserBuyPackageActivity> implements View.OnClickListener, TitleBar.OnTitleClickListener {

    @Override
    public void getData() {
        getPackList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit_orders:
                // An order needs at least one selected package. The full selection and its total
                // go to the payment screen as a PayChooseModel under "bean"; the payment screen
                // reads the total as "money", the report type of the first pick as "reportType"
                // (a report query, queryTypes 0) and selects that pick from "bean".
                if (getView().getAllList().size() > 0) {
                    CountlyUtils.userBehaviorStatistics(BuryPointType.BUY_MEAL_SUBMIT_ORDER_IN, getPackIds(getView().getAllList()));
                    PayChooseModel payChooseModel = new PayChooseModel();
                    payChooseModel.setList(getView().getAllList());
                    payChooseModel.setCurrentMoney(getView().getTotalMoney());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", payChooseModel);
                    bundle.putDouble("money", StringUtils.formatDouble(getView().getTotalMoney()));
                    bundle.putInt("reportType", StringUtils.formatInteger(getView().getAllList().get(0).getReportType()));
                    bundle.putInt("queryTypes", 0);
                    IntentUtil.startActivity(getView(), ChoosePayActivity.class, bundle);
                } else {
                    ToastUtil.showToast("未选择套餐！");
                }
                break;
        }
    }

    /**
     * Joins the ids of packages that have a positive id with commas, for the statistics event. For
     * example, ids 3, 0 and 7 give "3,7". An empty list, or one with no positive ids, gives "".
     */
    public String getPackIds(ArrayList<PackModel> packs){
        StringBuilder inDuId = new StringBuilder();
        for (int i = 0; i < packs.size(); i++) {
            PackModel pack = packs.get(i);
            if (pack.getId() > 0) {
                if (inDuId.length() != 0) {
                    inDuId.append(",");
                }
                inDuId.append(pack.getId());
            }
        }
        return inDuId.toString();
    }

    @Override
    public void onRightTextClicked(View v) {
        CountlyUtils.userBehaviorStatistics(BuryPointType.BUY_MEAL_MY_MEAL_IN);
        // The buy screen is finished first, so it is not left on the back stack behind the package
        // list.
        getView().finish();
        IntentUtil.startActivity(getView(), UserPackageActivity.class);
    }


    /**
     * 拉取列表数据
     */
    private void getPackList() {
        // Only a successful response with data refreshes the list, and a failure leaves the
        // current list as it is. The data is the packs keyed by report type.
        RequestUtil.getPackMap(new CreditCallBack() {

            @Override
            public void onCallBack(Object obj) {
                if (getView() == null || obj == null) {
                    return;
                }

                BaseResponse baseResponse = (BaseResponse) obj;
                if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                    getView().RefreshData((LinkedTreeMap) baseResponse.getData());
                }
            }
        });
    }
}
