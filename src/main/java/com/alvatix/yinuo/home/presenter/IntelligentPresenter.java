/*
 * Drives a multi-step loan-matching flow on IntelligentLoanActivity. At step 0 it loads the
 * loan-period dictionary. The user then enters an amount and picks a period; both are saved to
 * preferences and sent as a recommendation request. Both requests answer through onCallBack, which
 * tells them apart by the type of the response data. A LoanProductModel opens a new instance of
 * the same activity with a higher step, and any other data is taken as the period list. If the
 * filtered request matches nothing, an unfiltered request is made, and its result opens the screen
 * two steps ahead instead of one.
 */
package com.alvatix.yinuo.home.presenter;

import android.os.Bundle;
import android.view.View;

import com.velbetia.fire.R;
import com.alvatix.library.dialog.DialogUtils;
import com.alvatix.library.view.WheelView;
import com.alvatix.loanproduct.acitivity.EstimatedLimitActivity;
import com.alvatix.yinuo.MixManager;
import com.alvatix.yinuo.home.activity.IntelligentLoanActivity;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.model.loanproduct.CommonDictModel;
import com.alvatix.yinuo.model.loanproduct.LoanProductModel;
import com.alvatix.yinuo.utils.CreditCallBack;
import com.alvatix.yinuo.utils.IntentUtil;
import com.alvatix.yinuo.utils.PreKeyUtil;
import com.alvatix.yinuo.utils.RequestUtil;
import com.misc.internet.BaseResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class IntelligentPresenter extends BasePresenter<IntelligentLoanActivity> implements View.OnClickListener, CreditCallBack {

    @Override
    public void getData() {
        // Only the first step loads the period dictionary; its reply arrives in onCallBack, which
        // stores it on the view.
        if (getView().getStep() == 0) {
            RequestUtil.getCommonDict(this);
        }
    }

    @Override
    public void onClick(View view) {
        if (getView() == null)
            return;
        switch (view.getId()) {
            case R.id.fl_close:
                getView().clearMoneyEditText();
                break;
            case R.id.ll_choose_month:
                // The period list stays null until the dictionary reply arrives, so a tap made
                // before then only shows a wait toast.
                if (getView().getRecommendList() == null) {
                    ToastUtil.showToast("正在获取数据，请稍后");
                    return;
                }
                // The wheel shows each entry's item name in list order, so the selected index maps
                // back to the same position in the list. The current choice is preselected.
                ArrayList<CommonDictModel> list = getView().getRecommendList();
                CharSequence[] array = new CharSequence[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    array[i] = list.get(i).getItemName();
                }
                DialogUtils.showChooseDataNoConformDialog(getView(), array, getView().getChooseMonth(), new WheelView.OnWheelViewListener() {
                    @Override
                    public void onSelected(int selectedIndex, String item, WheelView wheelView) {
                        if (getView() != null) {
                            getView().setChooseMonth(selectedIndex, item);
                        }
                    }
                });
                break;
            case R.id.btn_conform:
                Map<String, String> params = new HashMap<>();
                // The amount is checked and saved before the period is checked. An entered amount
                // is therefore kept in preferences even when a missing period then stops the
                // request.
                if (StringUtils.isEmpty(getView().getMoney())) {
                    ToastUtil.showToast("请输入贷款额度");
                    return;
                }
                PrefUtils.putString(PreKeyUtil.getMoneyKey(), getView().getMoney());
                if (StringUtils.isEmpty(getView().getChooseMonthCode())) {
                    ToastUtil.showToast("请选择贷款期限");
                    return;
                }
                PrefUtils.putString(PreKeyUtil.getChooseMonthCode(), getView().getChooseMonthCode());
                // Asks for the first page of three products recommended for this amount and
                // period. The reply comes back to onCallBack.
                params.put("loanAmount", getView().getMoney());//申请金额
                params.put("loanRecommendPeriod", getView().getChooseMonthCode());//申请期限
                params.put("pageSize", "3");
                params.put("pageNum", "1");
                RequestUtil.getLoanProductRecommendList(params, this);
                break;
            case R.id.btn_more:
                MixManager.getInstance().startMainActivity(getView(), 1, 0);
                //跳转至找产品界面
                break;
            case R.id.btn_edu:
                IntentUtil.startActivity(getView().getActivity(), EstimatedLimitActivity.class);
                break;
        }
    }

    @Override
    public void onCallBack(Object model) {
        if (getView() == null || model == null)
            return;
        // Both requests from this class reply here. A model that is not a BaseResponse is ignored,
        // and a response that failed or carries no data shows the server's error message.
        if (model instanceof BaseResponse) {
            BaseResponse response = (BaseResponse) model;
            if (response.getData() != null && response.isSuccess()) {
                // A LoanProductModel comes from a recommendation request. Any other data is taken
                // to be the period list from the dictionary request and is passed on as an
                // ArrayList.
                if (response.getData() instanceof LoanProductModel) {
                    //跳转之前判断一下数据
                    LoanProductModel matched = (LoanProductModel) response.getData();
                    // No product matched the amount and period. The request is made again without
                    // them, so that general recommendations can be shown.
                    if (matched.getList() == null || matched.getList().isEmpty()) {
                        Map<String, String> params = new HashMap<>();
                        params.put("pageSize", "3");
                        params.put("pageNum", "1");
                        //查找推荐列表
                        RequestUtil.getLoanProductRecommendList(params, new CreditCallBack<BaseResponse<LoanProductModel>>() {
                            @Override
                            public void onCallBack(BaseResponse<LoanProductModel> unfiltered) {
                                if (getView() == null)
                                    return;
                                if (unfiltered != null && unfiltered.getData() != null) {
                                    // This path skips a step: from step 0, unfiltered results open
                                    // step 2 while matched results open step 1. A null response,
                                    // or one without data, shows a no-match toast instead.
                                    toActivity(getView().getStep() + 2, unfiltered.getData());
                                } else {
                                    ToastUtil.showToast("对不起，没有匹配到相关产品");
                                }
                            }
                        });
                    } else {
                        toActivity(getView().getStep() + 1, matched);
                    }
                } else {
                    getView().setRecommendList((ArrayList) response.getData());
                }
            } else {
                ToastUtil.showToast(response.getErrMsg());
            }
        }
    }

    /**
     * Starts a new IntelligentLoanActivity with the step under "type" and the products under
     * "listData". The products are carried through the Bundle as a Serializable.
     */
    private void toActivity(int step, LoanProductModel model) {
        Bundle data = new Bundle();
        data.putInt("type", step);
        data.putSerializable("listData", model);
        IntentUtil.startActivity(getView(), IntelligentLoanActivity.class, data);
    }
}
