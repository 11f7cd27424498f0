/*
 * Checks the loan calculator screen: a calculation with no amount is refused on the device, and a
 * complete one posts to the compute path and shows the server's figures. The single test fills
 * period and rate, checks the refusal and that nothing was sent, then adds the amount, taps the
 * repayment method row and waits for the total before reading every result.
 */
package com.alvatix.yinuo.home.activity;

import static com.alvatix.yinuo.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvatix.yinuo.TestBackend;
import com.velbetia.fire.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/**
 * The calculator as the home icon opens it: an empty field is refused, then the server's
 * schedule gives the monthly payment and the totals.
 */
@RunWith(RobolectricTestRunner.class)
public class LoanCalculatorTest {

    /**
     * Path under which the backend records calculation requests.
     */
    private static final String COMPUTE = "fireeye/app/loan/compute";

    @Test
    public void equalInstalmentsShowMonthlyPaymentAndTotals() {
        Backend backend = TestBackend.get();
        LoanCalculatorActivity activity = Robolectric.buildActivity(LoanCalculatorActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_loan_period)).setText("12");
        ((EditText) activity.findViewById(R.id.et_loan_rate)).setText("12");
        activity.findViewById(R.id.bt_loan_calculator).performClick();
        // With the amount empty, a toast asks for the loan amount.
        assertEquals("请输入贷款金额", ShadowToast.getTextOfLatestToast());
        // lastRequest is null here because no calculation request has been recorded yet.
        assertNull(backend.lastRequest(COMPUTE));

        ((EditText) activity.findViewById(R.id.et_loan_amount)).setText("12000");
        // One tap on the method row is what makes the request carry repaymentType 1 below.
        activity.findViewById(R.id.ll_repayment_method).performClick();
        activity.findViewById(R.id.bt_loan_calculator).performClick();
        TextView total = activity.findViewById(R.id.tv_total_repayment);
        // The total is set from the reply, so waiting on it lets the other result fields be read
        // straight after.
        await(() -> total.getText().length() > 0);

        assertEquals("1", backend.lastRequest(COMPUTE).get("repaymentType"));
        // The monthly payment row is shown for this repayment type.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_monthly_repayment).getVisibility());
        assertEquals("1066.19", ((TextView) activity.findViewById(R.id.tv_monthly_repayment)).getText().toString());
        assertEquals("794.23", ((TextView) activity.findViewById(R.id.tv_total_repayment_interest)).getText().toString());
        // The total is principal plus interest: 12000 + 794.23 = 12794.23.
        assertEquals("12794.23", total.getText().toString());
    }
}
