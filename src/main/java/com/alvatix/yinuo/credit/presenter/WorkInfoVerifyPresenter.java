/*
 * Runs the work-info verification screen. On load it fetches the work type, work time and salary
 * dictionaries in sequence, then the user's saved verification info, handing each result to the
 * view. A submit tap checks unit type, years at the unit and monthly income, then the agreement,
 * and posts the three values as one map. The info fetch and the submit both reply through
 * onCallBack, which sorts them by result type. A successful submit leads to the next screen
 * according to the view's status.
 */
package com.alvatix.yinuo.credit.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.velbetia.fire.R;
import com.alvatix.yinuo.MixManager;
import com.alvatix.yinuo.credit.activity.WorkInfoVerifyActivity;
import com.alvatix.yinuo.main.presenter.UserManager;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.model.CommomDictModel;
import com.alvatix.yinuo.model.main.UserApproveInfoModel;
import com.alvatix.yinuo.usercenter.activity.ProblemAnswerActivity;
import com.alvatix.yinuo.usercenter.activity.UserCreditScoreActivity;
import com.alvatix.yinuo.utils.CompleteDataCallBack;
import com.alvatix.yinuo.utils.CreditCallBack;
import com.alvatix.yinuo.utils.IntentUtil;
import com.alvatix.yinuo.utils.RequestUtil;
import com.misc.internet.BaseResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WorkInfoVerifyPresenter extends BasePresenter<WorkInfoVerifyActivity> implements View.OnClickListener, CreditCallBack {
    @Override
    public void getData() {
        getArrayData();
    }

    public void getArrayData() {
        // The three dictionary requests are nested so that each starts only from the previous
        // one's onComplete: work types, then work time, then salary, then the saved info. Each
        // list callback skips a null list or a missing view, so a late reply updates nothing and
        // leaves that picker unset.
        RequestUtil.getDictList("work_type", new CompleteDataCallBack<ArrayList<CommomDictModel>>() {
            @Override
            public void onComplete() {
                RequestUtil.getDictList("work_time_type", new CompleteDataCallBack<ArrayList<CommomDictModel>>() {
                    @Override
                    public void onComplete() {
                        RequestUtil.getDictList("work_salary_type", new CompleteDataCallBack<ArrayList<
                                CommomDictModel>>() {
                            @Override
                            public void onComplete() {
                                getUserInfoVerily();
                            }

                            @Override
                            public void onCallBack(ArrayList<CommomDictModel> list) {
                                if ((getView() != null) && (list != null)) {
                                    getView().setWorkSalaryTypeData(list);
                                }
                            }
                        });
                    }

                    @Override
                    public void onCallBack(ArrayList<CommomDictModel> list) {
                        if ((getView() != null) && (list != null)) {
                            getView().setWorkTimeTypeData(list);
                        }
                    }
                });
            }

            @Override
            public void onCallBack(ArrayList<CommomDictModel> list) {
                if ((getView() != null) && (list != null)) {
                    getView().setWorkTypeData(list);
                }
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_close:
                getView().closeTip();
                break;
            // Opens the agreement page, passing 14 under the "id" key of the Bundle.
            case R.id.ll_check_agreement:
                Bundle bundle = new Bundle();
                bundle.putInt("id", 14);
                IntentUtil.startActivity(getView(), ProblemAnswerActivity.class, bundle);
                break;
            case R.id.btn_submit:
                // The checks stop at the first empty choice, in the order unit type, years,
                // income, each with its own prompt. The agreement is checked only after all three
                // pass.
                if (StringUtils.isEmpty(getView().getUnitProperty())) {
                    ToastUtil.showToast("请选择现工作单位性质");
                    return;
                }
                if (StringUtils.isEmpty(getView().getUnitYear())) {
                    ToastUtil.showToast("请选择现工作单位年限");
                    return;
                }
                if (StringUtils.isEmpty(getView().getMonthlyIncome())) {
                    ToastUtil.showToast("请选择月平均收入");
                    return;
                }
                // An unchecked agreement shows a prompt and ends the tap without a request.
                if (!getView().isChecked()) {
                    ToastUtil.showToast("请同意服务条款后再提交");
                } else {
                    // The map is built only when all three choices pass StringUtils.isEmpty and
                    // the agreement is checked. Unit type, years and income go under companyType,
                    // companyYear and monthIncome.
                    Map<String, String> map = new HashMap<>();
                    map.put("companyType", getView().getUnitProperty());
                    map.put("companyYear", getView().getUnitYear());
                    map.put("monthIncome", getView().getMonthlyIncome());
                    RequestUtil.userWorkVerily(map, this);
                }

                break;
        }
    }

    public void getUserInfoVerily() {
        // Without an attached view the fetch is skipped, which also ends the dictionary chain
        // without loading saved info.
        if (getView() == null) {
            return;
        }
        RequestUtil.getUserInfoVerilt(UserManager.getInstance().getUserId(), this);
    }

    @Override
    public void onCallBack(Object o) {
        // A null result or a missing view ends the callback before any cast, so a late reply
        // changes nothing on screen.
        if ((o == null) || (getView() == null)) {
            return;
        }
        if (o instanceof UserApproveInfoModel) {
            UserApproveInfoModel userApproveInfoModel = (UserApproveInfoModel) o;
            getView().setData(userApproveInfoModel);
        } else {
            // Any result that is not a UserApproveInfoModel is taken to be the submit response.
            // A refused one shows the server's message.
            BaseResponse baseResponse = (BaseResponse) o;
            if (baseResponse.isSuccess()) {
                // Status 0 opens the estimated-limit screen class supplied by MixManager, 1 opens
                // the credit score screen, and 2 sets RESULT_OK and closes. Any other status
                // leaves the screen open with no message after a successful submit.
                if (getView().getStatus() == 0) {
                    IntentUtil.startActivity(getView().getActivity(), MixManager.getInstance().getEstimatedLimitClass());
                } else if (getView().getStatus() == 1) {
                    IntentUtil.startActivity(getView().getActivity(), UserCreditScoreActivity.class);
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
