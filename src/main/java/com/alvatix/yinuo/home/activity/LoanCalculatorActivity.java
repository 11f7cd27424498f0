/*
 * Loan calculator screen: the user types an amount, a period and a rate and picks one of three
 * repayment methods, and the presenter handles clicks on the calculate button, the method row and
 * the details link. The getters expose the typed values as strings and the chosen method as a type
 * code. Results arrive through setData as a list of per-period LoanModel rows; the list is kept in
 * mSchedule and summed into total interest and total repayment. Choosing another method hides the
 * result block until setData runs again.
 */
package com.alvatix.yinuo.home.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbetia.fire.R;
import com.alvatix.yinuo.home.presenter.LoanCalculatorPresenter;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.utils.DrawableUtil;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.model.home.LoanModel;

import java.util.ArrayList;

public class LoanCalculatorActivity extends BaseActivity<LoanCalculatorActivity, LoanCalculatorPresenter> {
    private LinearLayout mLlRepaymentMethod;
    private LinearLayout mLoanInformation;
    private Button mLoanCalculatorButton;
    private TextView mTvRepaymentMethod;
    private EditText mLoanAmount;
    private EditText mLoanPeriod;
    private EditText mLoanRate;
    private TextView mMonthlyRepayment;
    private TextView mTotalRepaymentInterest;
    private TextView mTotalRepayment;
    private TextView mQueryDetailed;
    /**
     * Type code "1", "2" or "3" set by setRepaymentMethod; it is empty until a method is picked.
     */
    private String mRepaymentType = "";
    private LinearLayout mLlMonthlyRepayment;
    /**
     * The three method labels in a fixed order: equal instalments, monthly interest with principal
     * at maturity, and principal plus interest in one payment. Their positions decide the type
     * codes.
     */
    private ArrayList<String> mMethods = new ArrayList<>();
    private ArrayList<LoanModel> mSchedule = new ArrayList<>();


    @Override
    protected LoanCalculatorPresenter createPresenter() {
        return new LoanCalculatorPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_calculator);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void init() {
        mMethods.clear();
        mMethods.add("等额本息");
        mMethods.add("按月付息，到期还本");
        mMethods.add("一次性还本付息");

        mLoanCalculatorButton = findViewById(R.id.bt_loan_calculator);
        // Half of the loan_calculator_button_height dimension is passed with the main red colour;
        // for example, a 96px height passes 48.
        mLoanCalculatorButton.setBackground(
                DrawableUtil.getShapeDrawable(getResources()
                        .getDimensionPixelSize(R.dimen.loan_calculator_button_height) / 2,
                        getResources().getColor(R.color.color_main_red)));
        mLoanCalculatorButton.setOnClickListener(mPresenter);

        mLlRepaymentMethod = findViewById(R.id.ll_repayment_method);

        mLoanInformation = findViewById(R.id.ll_loan_information);
        mLlMonthlyRepayment = findViewById(R.id.ll_monthly_repayment);

        mTvRepaymentMethod = findViewById(R.id.tv_repayment_method);
        mLoanAmount = findViewById(R.id.et_loan_amount);
        mLoanPeriod = findViewById(R.id.et_loan_period);
        mLoanRate = findViewById(R.id.et_loan_rate);


        mMonthlyRepayment = findViewById(R.id.tv_monthly_repayment);
        mTotalRepaymentInterest = findViewById(R.id.tv_total_repayment_interest);
        mTotalRepayment = findViewById(R.id.tv_total_repayment);

        mQueryDetailed = findViewById(R.id.tv_query_detailed);
        mLlRepaymentMethod.setOnClickListener(mPresenter);
        mQueryDetailed.setOnClickListener(mPresenter);

    }

    /**
     * Maps the label to a type code by its position in mMethods. Any text that does not match the
     * first two labels becomes "3". Old results are hidden because they belong to the previous
     * method.
     */
    public void setRepaymentMethod(String text) {
        mTvRepaymentMethod.setText(text);
        if (text.equals(mMethods.get(0))) {
            mRepaymentType = "1";
        } else if (text.equals(mMethods.get(1))) {
            mRepaymentType = "2";
        } else {
            mRepaymentType = "3";
        }
        mLoanInformation.setVisibility(View.GONE);
    }

    /**
     * Returns the field itself, not a copy.
     */
    public ArrayList<String> getMethod() {
        return mMethods;
    }

    /**
     * The list must not be empty, because the monthly figure is read from row 0. The totals add up
     * every row: two rows of principal 500 and interest 10 give a total interest of 20 and a total
     * repayment of 1020. The monthly line is shown only for type "1", and it shows row 0's
     * principal plus interest.
     */
    public void setData(ArrayList<LoanModel> data) {
        mSchedule.clear();
        mSchedule.addAll(data);
        mLoanInformation.setVisibility(View.VISIBLE);

        double monthlyRepayment = data.get(0).getMonthPrincipal() + data.get(0).getMonthInterest();
        double totalRepaymentInterest = 0;
        double totalRepayment = 0;

        for (LoanModel datum : data) {
            totalRepaymentInterest += datum.getMonthInterest();
            totalRepayment += datum.getMonthPrincipal() + datum.getMonthInterest();
        }
        if (mRepaymentType.equals("1")) {

            mLlMonthlyRepayment.setVisibility(View.VISIBLE);
            mMonthlyRepayment.setText(StringUtils.decimalFormat(monthlyRepayment));
        } else {
            mLlMonthlyRepayment.setVisibility(View.GONE);
        }
        StringUtils.decimalFormat(totalRepaymentInterest);
        mTotalRepaymentInterest.setText(StringUtils.decimalFormat(totalRepaymentInterest));
        mTotalRepayment.setText(StringUtils.decimalFormat(totalRepayment));

    }

    /**
     * Each input getter returns the field's current text passed through formatString.
     */
    public String getLendingRate() {
        return StringUtils.formatString(mLoanRate.getText());
    }

    public String getLoanAmount() {
        return StringUtils.formatString(mLoanAmount.getText());
    }

    public String getLoanPeriod() {
        return StringUtils.formatString(mLoanPeriod.getText());
    }

    public String getRepaymentType() {
        return mRepaymentType;
    }

    /**
     * Returns the stored list itself, so any change the caller makes also changes the kept
     * schedule.
     */
    public ArrayList<LoanModel> getSchedule() {
        return mSchedule;
    }
}
