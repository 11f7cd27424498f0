/*
 * Runs the personal-info verification screen. On load it fetches the education and marriage
 * dictionaries one after the other, then the user's saved verification info, and hands each result
 * to the view. Taps open a city picker, close the tip, open the agreement page, or validate and
 * submit education, residence and marital status. The info fetch and the submit both answer
 * through onCallBack, which routes by result type. After a successful submit, the view's status
 * picks the next step.
 */
package com.alvatix.yinuo.credit.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.velbetia.fire.R;
import com.alvatix.yinuo.MixManager;
import com.alvatix.yinuo.credit.activity.PersonInfoVerifyActivity;
import com.alvatix.yinuo.main.presenter.UserManager;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.model.CommomDictModel;
import com.alvatix.yinuo.model.main.UserApproveInfoModel;
import com.alvatix.yinuo.usercenter.activity.ProblemAnswerActivity;
import com.alvatix.yinuo.usercenter.activity.UserCreditScoreActivity;
import com.alvatix.yinuo.utils.ChooseCityDialog;
import com.alvatix.yinuo.utils.CompleteDataCallBack;
import com.alvatix.yinuo.utils.CreditCallBack;
import com.alvatix.yinuo.utils.IntentUtil;
import com.alvatix.yinuo.utils.RequestUtil;
import com.misc.internet.BaseResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PersonInfoVerifyPresenter extends BasePresenter<PersonInfoVerifyActivity> implements View.OnClickListener, ChooseCityDialog.OnDataPickListener, CreditCallBack {
    /**
     * Created on the first location tap and reused for later taps, so every tap shows the same
     * dialog object.
     */
    ChooseCityDialog chooseCityDialog;

    @Override
    public void getData() {
        getArrayData();
    }

    public void getArrayData() {
        // Each request starts the next one from its onComplete. Education loads first, then
        // marriage, and the saved info is fetched only after both lists have been offered to the
        // view. A null list leaves its picker unset, and the view is checked in every callback
        // because replies can arrive after it is gone.
        RequestUtil.getDictList("education_type", new CompleteDataCallBack<ArrayList<CommomDictModel>>() {
            @Override
            public void onComplete() {
                RequestUtil.getDictList("marriage_type", new CompleteDataCallBack<ArrayList<CommomDictModel>>() {
                    @Override
                    public void onComplete() {
                        getUserInfoVerily();
                    }

                    @Override
                    public void onCallBack(ArrayList<CommomDictModel> list) {
                        if ((getView() != null) && (list != null)) {
                            getView().setMarriageData(list);
                        }
                    }
                });
            }

            @Override
            public void onCallBack(ArrayList<CommomDictModel> list) {
                if ((getView() != null) && (list != null)) {
                    getView().setEducationData(list);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_location:
                if (chooseCityDialog == null) {
                    chooseCityDialog = new ChooseCityDialog();
                }
                // Passes this presenter as the pick listener, so a chosen place comes back through
                // onSelect.
                chooseCityDialog.showDialog(getView().getActivity(), this, 2);
                break;
            case R.id.fl_close:
                getView().closeTip();
                break;
            case R.id.ll_check_agreement:
                Bundle bundle = new Bundle();
                bundle.putInt("id", 14);
                IntentUtil.startActivity(getView(), ProblemAnswerActivity.class, bundle);
                break;
            case R.id.btn_submit:
                if (StringUtils.isEmpty(getView().getmEducation())) {
                    ToastUtil.showToast("请选择学历");
                    return;
                }
                // Residence is the value checked here, while the request sends province and city
                // as separate fields.
                if (StringUtils.isEmpty(getView().getmResidence())) {
                    ToastUtil.showToast("请选择居住地");
                    return;
                }
                if (StringUtils.isEmpty(getView().getmMarriage())) {
                    ToastUtil.showToast("请选择婚姻状况");
                    return;
                }
                // If the agreement is unchecked, a prompt is shown and the tap ends without a
                // request.
                if (!getView().isChecked()) {
                    ToastUtil.showToast("请同意服务条款后再提交");
                } else {
                    // The map is built only after all three choices pass StringUtils.isEmpty and
                    // the agreement is checked. Its keys education, province, city and marital are
                    // what userInfoVerilt receives.
                    Map<String, String> map = new HashMap<>();
                    map.put("education", getView().getmEducation());
                    map.put("province", getView().getmProvince());
                    map.put("city", getView().getmCity());
                    map.put("marital", getView().getmMarriage());
                    RequestUtil.userInfoVerilt(map, this);
                }

                break;
        }
    }

    public void getUserInfoVerily() {
        // With no view attached, no request is sent, which also ends the chain started in
        // getArrayData.
        if (getView() == null) {
            return;
        }
        RequestUtil.getUserInfoVerilt(UserManager.getInstance().getUserId(), this);
    }

    @Override
    public void onCallBack(Object o) {
        if ((o == null) || (getView() == null)) {
            return;
        }
        if (o instanceof UserApproveInfoModel) {
            UserApproveInfoModel userApproveInfoModel = (UserApproveInfoModel) o;
            getView().setData(userApproveInfoModel);
        } else {
            BaseResponse baseResponse = (BaseResponse) o;
            if (baseResponse != null) {
                if (baseResponse.isSuccess()) {
                    // Status 0 opens the estimated-limit screen class supplied by MixManager, 1
                    // opens the credit score screen, and 2 returns RESULT_OK and closes. Any other
                    // status does nothing after a successful submit.
                    if (getView().getStatus() == 0) {
                        IntentUtil.startActivity(getView().getActivity(), MixManager.getInstance().getEstimatedLimitClass());
                    } else if (getView().getStatus() == 1) {
                        IntentUtil.startActivity(getView(), UserCreditScoreActivity.class);
                    } else if (getView().getStatus() == 2) {
                        getView().setResult(Activity.RESULT_OK);
                        getView().finish();
                    }
                } else {
                    ToastUtil.showToast(StringUtils.formatString(baseResponse.getErrMsg()));
                }
            }

        }
    }

    @Override
    public void onSelect(String province, String city, String area) {
        if (getView() != null) {
            getView().setChooseCity(province, city);
        }
    }
}
