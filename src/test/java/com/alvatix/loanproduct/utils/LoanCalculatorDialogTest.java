/*
 * Opens the detail of one product, waits for its data, and opens the calculator dialog to check
 * its total repayment across terms, repayment modes and amounts. Every expected value is derived
 * from the product's 0.05% daily rate, with a month counted as 30 days. The last step sets the
 * rate to zero on the loaded data and opens a fresh dialog.
 */
package com.alvatix.loanproduct.utils;

import static com.alvatix.yinuo.TestBackend.await;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alvatix.loanproduct.LoanTestSupport;
import com.alvatix.loanproduct.R;
import com.alvatix.loanproduct.acitivity.ProductDetailActivity;
import com.alvatix.loanproduct.view.CalculatorSeekBar;
import com.alvatix.yinuo.TestBackend;
import com.alvatix.yinuo.misc.view.RadioLayoutGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The calculator of a product detail on 易速贷 (0.05% a day, 1–6 months, 1000–20000 元).
 */
@RunWith(RobolectricTestRunner.class)
public class LoanCalculatorDialogTest {

    @Before
    public void setUp() {
        // Only the side effect is needed: the backend is started and the base URL property is set
        // before the activity makes its first request.
        TestBackend.get();
        LoanTestSupport.reset();
    }

    @After
    public void tearDown() throws Exception {
        LoanTestSupport.restore();
    }

    @Test
    public void repaysByTermAndMode() {
        // The int extra type selects which product the detail screen loads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("type", 101);
        ProductDetailActivity activity = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        // The calculator reads the loaded data bean, so the click must wait until the detail reply
        // has arrived.
        await(() -> activity.getDataBean() != null);
        activity.findViewById(R.id.fl_calculator).performClick();
        // The dialog is not kept by the activity, so it is taken from ShadowDialog as the latest
        // one shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView result = dialog.findViewById(R.id.tv_result);
        assertEquals("0.05%", ((TextView) dialog.findViewById(R.id.tv_loan_rate)).getText().toString());

        // 20000 for 1 month, principal and interest at the end: 20000 + 20000 × 30 × 0.05%.
        assertEquals("20300.0元", result.getText().toString());
        dialog.findViewById(100005).performClick();
        // 21800.0 is 20000 plus 1800 of interest, and 1800 is 20000 × 0.05% × 180 days.
        assertEquals("21800.0元", result.getText().toString());
        // Monthly interest: 1.5% a month × 6.
        dialog.findViewById(R.id.radio_two).performClick();
        // The total is unchanged because 1.5% a month is 30 days × 0.05%, so six months of monthly
        // interest also add 1800.
        assertEquals("21800.0元", result.getText().toString());
        // Equal instalments at 1.5% a month: 6 × 20000 × 0.015 × 1.015^6 / (1.015^6 − 1).
        dialog.findViewById(R.id.radio_three).performClick();
        assertEquals("21063.03元", result.getText().toString());

        // 3 months hides the other modes and goes back to the first.
        dialog.findViewById(100002).performClick();
        // getCheckPositon returning 0 shows the selection went back to the first mode.
        assertEquals(0, ((RadioLayoutGroup) dialog.findViewById(R.id.radio_layout)).getCheckPositon());
        // 20000 + 20000 × 90 × 0.05% = 20000 + 900 = 20900.
        assertEquals("20900.0元", result.getText().toString());

        // The slider at its start: 1000 元.
        ((SeekBar) ((CalculatorSeekBar) dialog.findViewById(R.id.view_seek_bar)).getChildAt(0)).setProgress(0);
        // The seek bar is reached through child 0 of CalculatorSeekBar; progress 0 shows the
        // minimum amount.
        assertEquals("1000", ((TextView) dialog.findViewById(R.id.tv_current_money)).getText().toString());
        // The term is still three months: 1000 + 1000 × 90 × 0.05% = 1045.
        assertEquals("1045.0元", result.getText().toString());

        // A product without interest: equal instalments over 6 months repay the amount itself.
        activity.getDataBean().setDailyInterest(0);
        activity.findViewById(R.id.fl_calculator).performClick();
        Dialog free = ShadowDialog.getLatestDialog();
        free.findViewById(100005).performClick();
        free.findViewById(R.id.radio_three).performClick();
        // At a zero rate the instalment formula's denominator, 1^6 − 1, is zero, so this asserts
        // that the case still yields the plain amount.
        assertEquals("20000.0元", ((TextView) free.findViewById(R.id.tv_result)).getText().toString());
    }
}
