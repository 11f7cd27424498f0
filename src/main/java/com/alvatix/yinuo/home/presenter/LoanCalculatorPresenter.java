/*
 * Handles the loan calculator's clicks. The calculate button checks that amount, period, rate and
 * repayment type are filled in, in that order, and stops with a toast at the first empty one.
 * Otherwise it sends them to getLoanInformation, and a non-empty schedule goes back to the view.
 * The repayment-method row opens a wheel picker set to the current type, and the detail link shows
 * the schedule the view holds in a bottom dialog. getData is empty, so nothing loads until the
 * user asks.
 */
package com.alvatix.yinuo.home.presenter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatix.library.dialog.DialogUtils;
import com.alvatix.library.view.WheelView;
import com.alvatix.yinuo.home.activity.LoanCalculatorActivity;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.model.home.LoanModel;
import com.alvatix.yinuo.utils.ApiService;
import com.misc.internet.BaseResponse;
import com.misc.internet.DataObserver;
import com.misc.internet.InternetUtil;
import com.velbetia.fire.R;

import java.util.ArrayList;

/**
 * 贷款计算器: checks the inputs, asks the server for the repayment schedule and shows it.
 */
public class LoanCalculatorPresenter extends BasePresenter<LoanCalculatorActivity> implements View.OnClickListener {

    @Override
    public void getData() {

    }

    @Override
    public void onClick(View v) {
        // Every action below reads the view, so once the view is gone no click is handled.
        if (getView() == null)
            return;
        switch (v.getId()) {
            case R.id.bt_loan_calculator:
                compute();
                break;
            case R.id.ll_repayment_method:
                ArrayList<String> methods = getView().getMethod();
                // The repayment type counts from 1, and 0 means none chosen yet. With type 3 the
                // wheel starts on methods.get(2); with 0 it starts on the first method.
                int type = StringUtils.formatInteger(getView().getRepaymentType());
                DialogUtils.showChooseDataNoConformDialog(getView(), methods.toArray(new CharSequence[0]),
                        methods.get(type == 0 ? 0 : type - 1), new WheelView.OnWheelViewListener() {
                            @Override
                            public void onSelected(int selectedIndex, String item, WheelView wheelView) {
                                if (getView() != null) {
                                    getView().setRepaymentMethod(item);
                                }
                            }
                        });
                // The wheel reports only a change, so the first method counts as picked at once.
                if (type == 0) {
                    getView().setRepaymentMethod(methods.get(0));
                }
                break;
            case R.id.tv_query_detailed:
                // If the view holds an empty schedule, showDetail returns at once and the tap
                // shows nothing.
                showDetail(getView().getSchedule());
                break;
        }
    }

    private void compute() {
        // onClick has already checked the view, so it is used here without a check.
        LoanCalculatorActivity view = getView();
        // The fields are checked in the order shown, and only the first empty one is reported.
        if (StringUtils.isEmpty(view.getLoanAmount())) {
            ToastUtil.showToast("请输入贷款金额");
            return;
        }
        if (StringUtils.isEmpty(view.getLoanPeriod())) {
            ToastUtil.showToast("请输入贷款期限");
            return;
        }
        if (StringUtils.isEmpty(view.getLendingRate())) {
            ToastUtil.showToast("请输入贷款利率");
            return;
        }
        if (StringUtils.isEmpty(view.getRepaymentType())) {
            ToastUtil.showToast("请选择还款方式");
            return;
        }
        // Rate and amount are sent as the view's strings; period and type are turned into integers
        // first.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getLoanInformation(view.getLendingRate(),
                view.getLoanAmount(), StringUtils.formatInteger(view.getLoanPeriod()),
                StringUtils.formatInteger(view.getRepaymentType())),
                new DataObserver<BaseResponse<ArrayList<LoanModel>>>() {
                    @Override
                    public void onNext(BaseResponse<ArrayList<LoanModel>> value) {
                        if (value == null || getView() == null)
                            return;
                        // An empty schedule counts as a failure and shows the server's message.
                        if (value.isSuccess() && value.getData() != null && !value.getData().isEmpty()) {
                            getView().setData(value.getData());
                        } else {
                            ToastUtil.showToast(StringUtils.formatString(value.getErrMsg()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }, false);
    }

    /**
     * 还款明细: one line a payment (period, date, principal, interest).
     */
    private void showDetail(ArrayList<LoanModel> data) {
        // With no payments there is nothing to show, so no dialog opens.
        if (data.isEmpty()) {
            return;
        }
        View view = LayoutInflater.from(getView()).inflate(R.layout.dialog_loan_schedule, null);
        LinearLayout list = view.findViewById(R.id.ll_schedule);
        for (LoanModel item : data) {
            // Inflating with the list as parent but without attaching gives the row layout params
            // that suit the list; addView below then attaches it. Each row is one TextView filled
            // from loan_schedule_row.
            TextView row = (TextView) LayoutInflater.from(getView()).inflate(R.layout.item_loan_schedule, list, false);
            row.setText(getView().getString(R.string.loan_schedule_row, item.getPeriod(),
                    StringUtils.formatString(item.getRepayDateStr()),
                    StringUtils.decimalFormat(item.getMonthPrincipal()),
                    StringUtils.decimalFormat(item.getMonthInterest())));
            list.addView(row);
        }
        // The filled schedule view opens as a dialog at the bottom of the screen.
        DialogUtils.showDialog(getView(), view, Gravity.BOTTOM, true);
    }
}
