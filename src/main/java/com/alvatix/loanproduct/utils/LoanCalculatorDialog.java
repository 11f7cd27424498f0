/*
 * Shows a bottom dialog that estimates what a loan product costs to repay. show() splits the
 * product's comma-separated term list into selectable items laid out four per row, fills in the
 * rate and amount bounds, and wires an amount seek bar, a term group and a repayment-mode group.
 * Every change recomputes the result through setMoney, which reads the days field that
 * showRadioLayout sets from the selected term. Because of this, days must be updated before the
 * result is recomputed. The product's quoted rate is first converted to a daily percent based on
 * its interest type.
 */
package com.alvatix.loanproduct.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatix.library.dialog.DialogUtils;
import com.alvatix.loanproduct.R;
import com.alvatix.loanproduct.view.CalculatorSeekBar;
import com.alvatix.yinuo.misc.utils.SizeUtil;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.view.RadioLayout;
import com.alvatix.yinuo.misc.view.RadioLayoutGroup;
import com.alvatix.yinuo.model.loanproduct.LoanProductModel;

import java.math.BigDecimal;

public class LoanCalculatorDialog {

    private Activity                mContext;

    private LoanProductModel.ListBean mData;

    /**
     * Length in days of the selected term. It is written by showRadioLayout, read by setMoney, and
     * shared by all the listeners.
     */
    private double                  days;

    /**
     * Base for the view ids of the term items: item i gets radioId + i.
     */
    private int radioId = 100000;

    public LoanCalculatorDialog(Activity context, LoanProductModel.ListBean loanProduct) {
        mContext = context;
        mData = loanProduct;
    }

    public void show() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_loan_calculator, null);
        final Dialog dialog = DialogUtils.showDialog(mContext, view, Gravity.BOTTOM, true);
        final RadioLayoutGroup group = view.findViewById(R.id.radio);
        // With no product, nothing is filled in or wired up, although the dialog has already been
        // shown.
        if (mData != null) {
            // The term group listener looks up the term label by the index it reports, so this
            // array's order must match the order of the items.
            final String[] deadLineStr = mData.getDeadLineStr().split(",");
            LinearLayout itemLay = null;
            int order;
            // A new row starts whenever i % 4 == 0. A row is added to the group after its fourth
            // item or after the last term, so 6 terms give rows of 4 and 2.
            for (int i = 0; i < deadLineStr.length; i++) {
                order = i % 4;
                if (order == 0) {
                    itemLay = new LinearLayout(mContext);
                }
                initItem(deadLineStr[i], itemLay, i);
                if (order == 3 || i == deadLineStr.length - 1) {
                    group.addView(itemLay);
                }
            }

            view.findViewById(R.id.fl_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null && dialog.isShowing())
                        dialog.cancel();
                }
            });
            ((TextView) view.findViewById(R.id.tv_rate_title)).setText(
                    mData.getInterestType() == 1 ? "参考日利率" : (mData.getInterestType() == 3 ? "参考年利率"
                            : "参考月利率"));
            ((TextView) view.findViewById(R.id.tv_min_amount)).setText(StringUtils
                    .formatString(mData.getMinAmount()));
            ((TextView) view.findViewById(R.id.tv_max_amount)).setText(StringUtils
                    .formatString(mData.getMaxAmount()));
            ((TextView) view.findViewById(R.id.tv_loan_rate)).setText(
                    StringUtils.formatString(mData.getDailyInterest()) + "%");
            final TextView currentMoneyTextView = (TextView) view
                    .findViewById(R.id.tv_current_money);
            final TextView resultTextView = view.findViewById(R.id.tv_result);

            currentMoneyTextView.setText(StringUtils.formatString(mData.getMaxAmount()));

            final RadioLayout mRadioLayoutTwo = view.findViewById(R.id.radio_two);
            final RadioLayout mRadioLayoutThree = view.findViewById(R.id.radio_three);
            final RadioLayoutGroup mRadioLayout = (RadioLayoutGroup) view
                    .findViewById(R.id.radio_layout);
            // The initial days come from the first term, which initItem checks by default.
            days = showRadioLayout(deadLineStr[0], mRadioLayoutTwo, mRadioLayoutThree);
            final CalculatorSeekBar seekBar = (CalculatorSeekBar) view
                    .findViewById(R.id.view_seek_bar);
            seekBar.setMinMax(StringUtils.formatInteger(mData.getMinAmount()), StringUtils.formatInteger(mData.getMaxAmount()), 500);

            // Converts the quoted rate to a daily percent: type 1 is already daily, type 3 is
            // yearly spread over 360 days, and any other type is monthly spread over 30 days. For
            // example, a yearly 18 becomes 0.05 per day.
            double moneyRate = 0;
            if (mData.getInterestType() == 1) {
                moneyRate = mData.getDailyInterest();
            } else if (mData.getInterestType() == 3) {
                moneyRate = mData.getDailyInterest() / 360;
            } else {
                moneyRate = mData.getDailyInterest() / 30;
            }
            // Copied into a final local so the anonymous listeners can capture it.
            final double dailyRate = moneyRate;
            // Amount = progress * step + min. For example, progress 4 with a step of 500 from a
            // min of 1000 gives 3000.
            double money = seekBar.getProgress() * seekBar.getEverySeek() + seekBar.getMin();
            resultTextView.setText(
                    setMoney((int) money, mRadioLayout.getCheckPositon(), dailyRate) + "元");
            // Dragging recomputes the result with the currently checked repayment mode and also
            // refreshes the amount label.
            seekBar.setOnSeekChangeListener(new CalculatorSeekBar.OnSeekChangeListener() {
                @Override
                public void onSeek(int progress, int everySeek) {
                    resultTextView.setText(
                            setMoney(progress * everySeek + seekBar.getMin(), mRadioLayout.getCheckPositon(),
                                    dailyRate) + "元");
                    currentMoneyTextView.setText((progress * everySeek + seekBar.getMin()) + "");
                }
            });

            // A term change updates days first, because the setMoney call below reads it.
            group.setOnCheckedChangeListener(new RadioLayoutGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(int id, int index) {
                    days = showRadioLayout(deadLineStr[index], mRadioLayoutTwo, mRadioLayoutThree);
                    // A term that hides the other repayment modes leaves the first one checked.
                    if (mRadioLayoutTwo.getVisibility() != View.VISIBLE) {
                        mRadioLayout.setCheckItem(0);
                    }
                    resultTextView.setText(
                            setMoney(seekBar.getProgress() * seekBar.getEverySeek() + seekBar.getMin(),
                                    mRadioLayout.getCheckPositon(), dailyRate) + "元");
                }
            });

            // A mode change only recomputes the result; days stays as it is.
            mRadioLayout.setOnCheckedChangeListener(new RadioLayoutGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(int id, int index) {
                    resultTextView.setText(
                            setMoney(seekBar.getProgress() * seekBar.getEverySeek() + seekBar.getMin(),
                                    mRadioLayout.getCheckPositon(), dailyRate) + "元");
                }
            });

        }
    }

    /**
     * Returns the estimated total repayment for amount over days, with dailyRate given in percent
     * per day. The index is the checked repayment mode: 1, 2, or any other value.
     */
    private double setMoney(int amount, int index, double dailyRate) {
        double dayResult = 0;
        // Mode 1 charges flat monthly interest on the full amount and adds the principal back.
        // Ignoring StringUtils rounding, 10000 at 0.05 gives 1.5 percent a month, or 150; over 180
        // days that is 6 months, so 900 interest and a total of 10900.
        if (index == 1) {
            BigDecimal monthRate = new  BigDecimal(StringUtils.formatDouble(Double.valueOf(dailyRate))*30);
            dayResult = new BigDecimal(amount).multiply(monthRate).divide(new BigDecimal(100)).doubleValue();
            dayResult = dayResult * (days/30);
            return StringUtils.formatDouble(StringUtils.decimalFormat(amount + dayResult));
        }else if(index == 2){
            // The daily percent times 30 days, divided by 100, gives the monthly rate as a
            // fraction: 0.05 becomes 0.015.
            double monthRate = StringUtils.formatDouble(Double.valueOf(dailyRate))*0.30;
            double rate = monthRate + 1;
            // This is the per-month amortised payment times the number of months; principal is not
            // added back on. With no interest or no term there is nothing to amortise (the divisor
            // would be zero), so the amount itself is repaid.
            if (Math.pow(rate, (days / 30)) == 1) {
                return StringUtils.formatDouble(StringUtils.decimalFormat(amount));
            }
            // This is the annuity formula amount * r * (1+r)^n / ((1+r)^n - 1) with n = days / 30,
            // divided to 20 places and rounded down. For 10000 with r = 0.015 and n = 6, it gives
            // about 1755.25 per month and a total of about 10531.5.
            dayResult = new BigDecimal(amount)
                    .multiply(new BigDecimal(monthRate * Math.pow(rate, (days / 30))))
                    .divide(new BigDecimal(Math.pow(rate, (days / 30)) - 1), 20, BigDecimal.ROUND_DOWN).doubleValue();
            dayResult = dayResult * (days/30);
            return StringUtils.formatDouble(StringUtils.decimalFormat(dayResult));
        }else {
            // Any other mode uses simple daily interest: 10000 for 30 days at 0.05 gives 150
            // interest and a total of 10150.
            dayResult
                    = amount
                    * days
                    *  StringUtils.formatDouble(dailyRate) / 100;
            return StringUtils.formatDouble(StringUtils.decimalFormat(amount + dayResult));
        }
    }

    /**
     * Parses the number before the unit in a term label and converts it to days, with years
     * counted as 360 days and months as 30. The two other repayment modes are shown for year terms
     * and for terms of 6 months or more. Shorter month terms, day terms and unrecognised labels
     * hide them, and unrecognised labels return 0. For example, 1年 gives 360, 3个月 gives 90 and
     * hides the modes, and 14天 gives 14.
     */
    private double showRadioLayout(String term, RadioLayout layoutTwo, RadioLayout layoutThree) {
        if (term.contains("年")) {
            int number = StringUtils
                    .formatInteger(term.substring(0, term.indexOf("年")));
            layoutTwo.setVisibility(View.VISIBLE);
            layoutThree.setVisibility(View.VISIBLE);
            return number * 360;
        } else if (term.contains("个月")) {
            int number = StringUtils
                    .formatInteger(term.substring(0, term.indexOf("个月")));
            if (number >= 6) {
                layoutTwo.setVisibility(View.VISIBLE);
                layoutThree.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the hidden items' space, so the mode layout
                // does not shift.
                layoutTwo.setVisibility(View.INVISIBLE);
                layoutThree.setVisibility(View.INVISIBLE);
            }
            return number * 30;
        } else if (term.contains("天")) {
            layoutTwo.setVisibility(View.INVISIBLE);
            layoutThree.setVisibility(View.INVISIBLE);
            return StringUtils.formatInteger(
                    term.substring(0, term.indexOf("天")));
        }
        layoutTwo.setVisibility(View.INVISIBLE);
        layoutThree.setVisibility(View.INVISIBLE);
        return 0;
    }

    /**
     * Inflates one term item and adds it to the given row. Its width is a quarter of the screen
     * width minus the two left paddings, so that four items fit in each row.
     */
    private void initItem(final String item, LinearLayout itemLay, int index) {
        RadioLayout layout = (RadioLayout) LayoutInflater
                .from(mContext)
                .inflate(
                        R.layout.dialog_item_calculator, null);
        layout.setId(radioId + index);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                (SizeUtil.getWidth(mContext)
                        - mContext.getResources()
                        .getDimensionPixelSize(
                                R.dimen.dialog_product_calculator_left_padding)
                        - mContext.getResources()
                        .getDimensionPixelSize(
                                R.dimen.dialog_product_calculator_item_layout_left_padding)) / 4,
                mContext.getResources().getDimensionPixelSize(
                        R.dimen.dialog_product_calculator_item_height));
        params.topMargin = mContext
                .getResources()
                .getDimensionPixelSize(
                        R.dimen.dialog_product_calculator_item_top_margin);
        TextView view = (TextView) layout
                .findViewById(R.id.tv_text);
        view.setText(item);
        // Only the first term starts checked, which matches the days that show() derives from
        // deadLineStr[0].
        if (index == 0) {
            layout.setChecked(true);
        }
        itemLay.addView(layout, params);
    }

}
