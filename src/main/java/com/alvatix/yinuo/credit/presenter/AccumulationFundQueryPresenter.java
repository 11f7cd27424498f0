/*
 * Drives the housing-fund login as a chain of network calls whose results live in three fields.
 * getLoginType, started by the screen after a city is chosen, stores the request id and the city's
 * login types and selects the first type. Choosing a type that needs a picture code fetches one
 * with that request id. submit checks the form and sends the login with the same request id; on
 * success, getAccumulationFund loads the deposits into the screen. Each callback that touches the
 * screen first checks getView().
 */
package com.alvatix.yinuo.credit.presenter;

import android.view.View;

import com.velbetia.fire.R;
import com.alvatix.library.dialog.DialogUtils;
import com.alvatix.library.view.WheelView;
import com.alvatix.yinuo.credit.activity.AccumulationFundQueryActivity;
import com.alvatix.yinuo.credit.activity.ApproveLocalActivity;
import com.alvatix.yinuo.main.presenter.UserManager;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.utils.BitmapUtil;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.model.credit.AccumulationFoudCodeModel;
import com.alvatix.yinuo.model.credit.AccumulationFundDetailModel;
import com.alvatix.yinuo.model.credit.AccumulationFundLoginModel;
import com.alvatix.yinuo.model.credit.AccumulationFundModel;
import com.alvatix.yinuo.utils.ApiService;
import com.alvatix.yinuo.utils.IntentUtil;
import com.misc.internet.BaseResponse;
import com.misc.internet.DataObserver;
import com.misc.internet.InternetUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The housing-fund login: the city's login types (getLoginType), the picture code when the chosen
 * type asks for one (getGraphicalCode), the login (accumulationFundAuthorization) and then the
 * report's deposits (getAccumulationFund).
 */
public class AccumulationFundQueryPresenter extends BasePresenter<AccumulationFundQueryActivity> implements View.OnClickListener {

    /**
     * Issued by the login-type call and sent with every later picture-code and login request. Null
     * until that call succeeds, and replaced when a new city's types arrive.
     */
    private String mReqId;
    /**
     * The chosen city's login types in server order; both the dialog's selected index and
     * chooseLoginType's index refer to this order.
     */
    private List<AccumulationFundLoginModel.LoginTypeBean> mLoginTypes;
    /**
     * The current choice. Whenever mLoginTypes is non-empty this is set, because
     * chooseLoginType(0) runs right after the list is stored; the dialog relies on that when it
     * reads the current name.
     */
    private AccumulationFundLoginModel.LoginTypeBean mLoginType;

    @Override
    public void getData() {
    }

    public void getLoginType(String cityCode) {
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getLoginType(cityCode, null, UserManager.getInstance().getUserId()),
                new DataObserver<BaseResponse<AccumulationFundLoginModel>>() {
                    @Override
                    public void onNext(BaseResponse<AccumulationFundLoginModel> response) {
                        if (response == null || getView() == null) {
                            return;
                        }
                        // On success, the request id and the list are both replaced before the
                        // first type is applied. A failed reply keeps the previous values and
                        // shows the server message.
                        if (response.isSuccess() && response.getData() != null) {
                            mReqId = response.getData().getReqId();
                            mLoginTypes = response.getData().getLoginTypes();
                            chooseLoginType(0);
                        } else {
                            ToastUtil.showToast(StringUtils.formatString(response.getErrMsg()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }, false);
    }

    private void chooseLoginType(int index) {
        // A missing list or an index at or past its size is ignored, leaving the current choice as
        // it was.
        if (mLoginTypes == null || index >= mLoginTypes.size()) {
            return;
        }
        mLoginType = mLoginTypes.get(index);
        // The screen updates its label and code row, clearing the typed code, before any picture
        // is requested.
        getView().setLoginType(mLoginType.getName(), mLoginType.isNeedCaptcha());
        if (mLoginType.isNeedCaptcha()) {
            getGraphicalCode();
        }
    }

    /**
     * Needs mReqId from getLoginType. The image string in the reply is turned into a bitmap by
     * BitmapUtil and shown on the screen.
     */
    public void getGraphicalCode() {
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getGraphicalCode(getView().getReportId(), mReqId,
                UserManager.getInstance().getUserId()), new DataObserver<BaseResponse<AccumulationFoudCodeModel>>() {
            @Override
            public void onNext(BaseResponse<AccumulationFoudCodeModel> response) {
                if (response == null || getView() == null) {
                    return;
                }
                if (response.isSuccess() && response.getData() != null) {
                    getView().setCodeImage(BitmapUtil.stringToBitmap(response.getData().getImageStr()));
                } else {
                    ToastUtil.showToast(StringUtils.formatString(response.getErrMsg()));
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        }, false);
    }

    @Override
    public void onClick(View v) {
        if (getView() == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_gjj_city:
                // The picker's result comes back to the screen's onActivityResult, not to this
                // presenter.
                IntentUtil.startActivityForResult(getView(), ApproveLocalActivity.class, null);
                break;
            case R.id.ll_gjj_login_type:
                // No list yet means no city has been chosen, so the toast asks for one.
                if (mLoginTypes == null || mLoginTypes.isEmpty()) {
                    ToastUtil.showToast(R.string.accumulation_fund_choose_city);
                    return;
                }
                CharSequence[] names = new CharSequence[mLoginTypes.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = mLoginTypes.get(i).getName();
                }
                // The current type's name is passed as the preselected entry, and the wheel's
                // selected index maps straight back into mLoginTypes.
                DialogUtils.showChooseDataNoConformDialog(getView(), names, mLoginType.getName(),
                        new WheelView.OnWheelViewListener() {
                            @Override
                            public void onSelected(int selectedIndex, String item, WheelView wheelView) {
                                if (getView() != null) {
                                    chooseLoginType(selectedIndex);
                                }
                            }
                        });
                break;
            case R.id.iv_gjj_code:
                // Tapping the picture asks for a new code only once a request id exists.
                if (mReqId != null) {
                    getGraphicalCode();
                }
                break;
            case R.id.btn_gjj_submit:
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        // The checks run in this order and stop at the first failure: a login type, which exists
        // only after a city is chosen; then the account; then the password; and the code only when
        // the type needs one.
        if (mLoginType == null) {
            ToastUtil.showToast(R.string.accumulation_fund_choose_city);
            return;
        }
        if (StringUtils.isEmpty(getView().getAccount())) {
            ToastUtil.showToast(R.string.accumulation_fund_input_account);
            return;
        }
        if (StringUtils.isEmpty(getView().getPassword())) {
            ToastUtil.showToast(R.string.accumulation_fund_input_password);
            return;
        }
        if (mLoginType.isNeedCaptcha() && StringUtils.isEmpty(getView().getCode())) {
            ToastUtil.showToast(R.string.accumulation_fund_input_code);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("reportId", getView().getReportId());
        map.put("reqId", mReqId);
        map.put("cityCode", getView().getCityCode());
        map.put("loginType", mLoginType.getLoginType());
        map.put("account", getView().getAccount());
        map.put("password", getView().getPassword());
        // The code is sent even when the type needs none. It is then empty, since setLoginType
        // cleared the hidden field.
        map.put("captcha", getView().getCode());
        map.put("uid", UserManager.getInstance().getUserId());
        // The dialog is dismissed in both onNext and onError, so it closes whether the call
        // answers or fails.
        getView().showProgressDialog(null);
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).accumulationFundAuthorization(InternetUtil.getRequestBody(map)),
                new DataObserver<BaseResponse<AccumulationFundModel>>() {
                    @Override
                    public void onNext(BaseResponse<AccumulationFundModel> response) {
                        if (getView() == null) {
                            return;
                        }
                        // Dismissed before the null check, so an empty reply still closes the
                        // dialog.
                        getView().dismissProgressDialog();
                        if (response == null) {
                            return;
                        }
                        if (response.isSuccess()) {
                            ToastUtil.showToast(StringUtils.formatString(response.getDesc()));
                            // Only a successful login leads on to the deposit query.
                            getAccumulationFund();
                        } else {
                            ToastUtil.showToast(StringUtils.formatString(response.getErrMsg()));
                            // After a failed login with a picture-code type, a new picture is
                            // fetched for the next try.
                            if (mLoginType.isNeedCaptcha()) {
                                getGraphicalCode();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) {
                            getView().dismissProgressDialog();
                        }
                    }
                }, false);
    }

    private void getAccumulationFund() {
        // The report id is converted with StringUtils.formatInteger for this call, while the other
        // requests send it as a string.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getAccumulationFund(StringUtils.formatInteger(getView().getReportId())),
                new DataObserver<BaseResponse<AccumulationFundDetailModel>>() {
                    @Override
                    public void onNext(BaseResponse<AccumulationFundDetailModel> response) {
                        if (response == null || getView() == null) {
                            return;
                        }
                        // Deposits reach the screen only when every level down to the deposit list
                        // is present. A success with any level missing changes nothing and shows
                        // no message.
                        if (response.isSuccess() && response.getData() != null && response.getData().getBody() != null
                                && response.getData().getBody().getData() != null
                                && response.getData().getBody().getData().getHfundDepositDetails() != null) {
                            getView().setDeposits(response.getData().getBody().getData().getHfundDepositDetails());
                        } else if (!response.isSuccess()) {
                            ToastUtil.showToast(StringUtils.formatString(response.getErrMsg()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }, false);
    }
}
