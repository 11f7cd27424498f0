/*
 * Drives an information-entry form whose submit rules depend on the activity's type, 0 through 3.
 * Tapping a field opens a bottom sheet of options, a date picker or a city picker, and each writes
 * its pick back into the activity. On confirm, type 0 posts an amount and closes with RESULT_OK.
 * Types 1 and 2 require a pick in each listed choice and copy each index as a string into the
 * activity's InformationModel. Type 3 copies only what was filled in. sendRequest adds user and
 * product ids and routes the model to the car or loan endpoint; onCallBack closes the screen on
 * success.
 */
package com.alvatix.loanproduct.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.alvatix.library.dialog.DialogUtils;
import com.alvatix.library.dialog.OnDatePickListener;
import com.alvatix.library.recycler.OnRecyclerViewItemClickListener;
import com.alvatix.loanproduct.R;
import com.alvatix.loanproduct.acitivity.InputInformationActivity;
import com.alvatix.loanproduct.adapter.InformationDialogAdapter;
import com.alvatix.loanproduct.view.InformationTextView;
import com.alvatix.yinuo.MixManager;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.utils.LogUtil;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.model.loanproduct.InformationModel;
import com.alvatix.yinuo.utils.ChooseCityDialog;
import com.alvatix.yinuo.utils.CreditCallBack;
import com.alvatix.yinuo.utils.IntentUtil;
import com.alvatix.yinuo.utils.RequestUtil;
import com.misc.internet.BaseResponse;

public class InputInformationPresenter extends BasePresenter<InputInformationActivity> implements View.OnClickListener, CreditCallBack, ChooseCityDialog.OnDataPickListener {

    @Override
    public void getData() {
    }

    @Override
    public void onClick(View v) {
        if (getView() == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_close) {
            getView().closeBaseHint();
        } else if (id == R.id.fl_work_type) {
            showChooseDialog(getView().getWorkTypeText());
        } else if (id == R.id.fl_get_money) {
            showChooseDialog(getView().getGetMoneyText());
        } else if (id == R.id.fl_work_year) {
            showChooseDialog(getView().getWorkYearText());
        } else if (id == R.id.fl_money_type) {
            showChooseDialog(getView().getMoneyTypeText());
        } else if (id == R.id.fl_house_type) {
            showChooseDialog(getView().getHouseTypeText());
        } else if (id == R.id.fl_car_type) {
            showChooseDialog(getView().getCarTypeText());
        } else if (id == R.id.fl_age_type) {
            showChooseDialog(getView().getAgeTypeText());
        } else if (id == R.id.fl_live_type) {
            showChooseDialog(getView().getLiveTypeText());
        } else if (id == R.id.fl_car_number_time) {
            showChooseDateDialog();
        } else if (id == R.id.fl_city) {
            showChooseCityDialog();
        } else if (id == R.id.btn_conform) {
            InformationModel model = getView().getModel();
            // No default case, so a type outside 0 to 3 does nothing on confirm.
            switch (getView().getType()) {
                case 0:
                    // Type 0 needs a non-empty amount and the agreement box, and uses its own
                    // request and callback instead of sendRequest.
                    if (StringUtils.isEmpty(getView().getInfoMoney())) {
                        ToastUtil.showToast("请输入金额");
                        return;
                    }
                    if(!getView().isAgree()){
                        ToastUtil.showToast("请同意授权查询服务协议");
                        return;
                    }
                    RequestUtil.addLoanProductHistory(getView().getInfoMoney(), getView().getProductId(), new CreditCallBack<BaseResponse>() {
                        @Override
                        public void onCallBack(BaseResponse response) {
                            if (getView() == null) {
                                return;
                            }
                            // Unlike onCallBack, this callback shows the server's error message
                            // when the request fails.
                            if (response.isSuccess()) {
                                getView().setResult(Activity.RESULT_OK);
                                getView().finish();
                            } else {
                                ToastUtil.showToast(response.getErrMsg());
                            }
                        }
                    });
                    break;
                case 1:
                    // A check id below zero means no option is picked. The first missing choice
                    // stops the submit with a toast. A picked index such as 2 is stored as the
                    // string "2".
                    if(getView().getGetMoneyText().getCheckId()<0) {
                        ToastUtil.showToast("请选择收入范围");
                        return;
                    }
                    model.setIncomeRange(""+getView().getGetMoneyText().getCheckId());
                    if(getView().getWorkTypeText().getCheckId()<0) {
                        ToastUtil.showToast("请选择职业类型");
                        return;
                    }
                    model.setOccupationType(""+getView().getWorkTypeText().getCheckId());
                    if(getView().getWorkYearText().getCheckId()<0) {
                        ToastUtil.showToast("请选择工作年限");
                        return;
                    }
                    model.setWorkTime(""+getView().getWorkYearText().getCheckId());
                    if(getView().getMoneyTypeText().getCheckId()<0) {
                        ToastUtil.showToast("请选择工资发放形式");
                        return;
                    }
                    model.setSalaryPayment(""+getView().getMoneyTypeText().getCheckId());
                    // The getShebaoCheck value is stored as a string with no validation.
                    model.setSiFlag(""+getView().getShebaoCheck());
                    sendRequest(model);
                    break;
                case 2:
                    // These two flags are copied before any check, so they are set on the model
                    // even when a later choice is missing.
                    model.setCreditCard(""+getView().getCreditCardCheck());
                    model.setWldFlag(""+getView().getWeilidaiCheck());
                    if(getView().getHouseTypeText().getCheckId()<0) {
                        ToastUtil.showToast("请选择房产情况");
                        return;
                    }
                    model.setHouseLoan(""+getView().getHouseTypeText().getCheckId());
                    if(getView().getCarTypeText().getCheckId()<0) {
                        ToastUtil.showToast("请选择车辆情况");
                        return;
                    }
                    model.setCarLoan(""+getView().getCarTypeText().getCheckId());
                    if(getView().getAgeTypeText().getCheckId()<0) {
                        ToastUtil.showToast("请选择寿险情况");
                        return;
                    }
                    model.setLifePolicy(""+getView().getAgeTypeText().getCheckId());
                    if(getView().getLiveTypeText().getCheckId()<0) {
                        ToastUtil.showToast("请选择居住情况");
                        return;
                    }
                    model.setLiveTime(""+getView().getLiveTypeText().getCheckId());
                    sendRequest(model);
                    break;
                case 3:
                    // Type 3 has no required fields: each value is copied only when non-empty and,
                    // for the pickers, not equal to the placeholder text "请选择", which means
                    // nothing was picked.
                    if(!StringUtils.isEmpty(getView().getCarMoney())) {
                        model.setPrice(getView().getCarMoney());
                    }
                    if(!StringUtils.isEmpty(getView().getCarNumberTime()) && !"请选择".equals(getView().getCarNumberTime())) {
                        model.setLicensTime(getView().getCarNumberTime());
                    }
                    if(!StringUtils.isEmpty(getView().getCity()) && !"请选择".equals(getView().getCity()))
                        model.setCity(getView().getCity());
                    sendRequest(model);
                    break;
            }

        } else if (id == R.id.tv_xieyi) {
            Bundle bundle = new Bundle();
            // Opens the problem-answer screen class from MixManager with id 13 in the bundle.
            bundle.putInt("id",13);
            IntentUtil.startActivity(getView(),MixManager.getInstance().getProblemAnswerClass(),bundle);
        }
    }

    /**
     * Created on first use and then reused, so later opens share one dialog object.
     */
    ChooseCityDialog mChooseCityDialog;

    private void showChooseCityDialog() {
        if (mChooseCityDialog == null) {
            mChooseCityDialog = new ChooseCityDialog();
        }
        mChooseCityDialog.showDialog(getView(), this);
    }

    private void showChooseDateDialog() {
        // Date picker in year-month-date mode with 1990 as its starting year.
        DialogUtils.showDateDialog(getView(), 1990, 0, DialogUtils.DateType.YEAR_MONTH_DATE, new OnDatePickListener() {
            @Override
            public void onSelect(String year, String month, String day) {
                // drop the trailing unit character of each picked value
                getView().setYearMonthDate(year.substring(0, year.length() - 1),
                        month.substring(0, month.length() - 1),
                        day.substring(0, day.length() - 1));
            }
        });
    }

    /**
     * Stamps the current user id, as a string, and the product id onto the model, then sends it:
     * type 3 as car information, the others as loan information. onCallBack finishes on success.
     */
    private void sendRequest(InformationModel model) {
        model.setUid(""+ MixManager.getInstance().getUserId());
        model.setProductId(getView().getProductId());
        // Type 3 goes to the car endpoint; it is the type whose confirm branch copies price,
        // licence time and city.
        if (getView().getType() == 3) {
            RequestUtil.userLoanProductCarInfo(model, this);
        } else {
            RequestUtil.userLoanProductInfo(model, this);
        }
    }

    private void showChooseDialog(final InformationTextView chooseText) {
        // Returns early when the activity is gone, since inflating the layout and showing the
        // dialog both use it as the context.
        if (getView() == null) {
            return;
        }
        View view = LayoutInflater.from(getView()).inflate(R.layout.dialog_information_choose, null);
        final Dialog mDialog = DialogUtils.showDialog(getView(), view, Gravity.BOTTOM);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getView(), LinearLayoutManager.VERTICAL, false));
        // The options come from the tapped field's text array, and its current text goes to the
        // adapter along with them.
        InformationDialogAdapter dialogAdapter = new InformationDialogAdapter(getView(), chooseText.getTextArray(), chooseText.getText().toString());
        recyclerView.setAdapter(dialogAdapter);
        dialogAdapter.setOnRecyclerViewItemClick(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(Object object, int position) {
                // Writes the picked option into the field and closes the sheet; the cancel button
                // closes it without changing the field.
                chooseText.setText(StringUtils.formatString(object));
                mDialog.cancel();
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.cancel();
            }
        });
    }

    /**
     * Shared by both submit endpoints. Only success is handled, so a failed response leaves the
     * screen open.
     */
    @Override
    public void onCallBack(Object o) {
        if (getView() == null) {
            return;
        }
        if (o != null && o instanceof BaseResponse) {
            BaseResponse response = ((BaseResponse) o);
            if (response.isSuccess()) {
                LogUtil.e("o", o.toString());
                getView().finish();
            }

        }
    }

    @Override
    public void onSelect(String province, String city, String area) {
        if (getView() != null) {
            // Joins the three names with no separator, e.g. parts A, B and C become "ABC".
            getView().setCityData(province + city + area);
        }
    }
}
