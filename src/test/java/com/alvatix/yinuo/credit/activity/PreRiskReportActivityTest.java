/*
 * Opens the report introduction for a signed-in user and checks the price from the server and
 * where the query leads. In the first test, the confirm button goes straight to payment with that
 * price and report type. The second test repeats, for four report types, the detour through the
 * sample page, whose activity class is read from the started intent and built by reflection. Each
 * test signs in its own number, and the @After signs out.
 */
package com.alvatix.yinuo.credit.activity;

import static com.alvatix.yinuo.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alvatix.yinuo.TestBackend;
import com.alvatix.yinuo.aredit.ChoosePayActivity;
import com.alvatix.yinuo.credit.CreditTestUser;
import com.velbetia.fire.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/**
 * The report introduction shows the server's price, and a verified user without a pack
 * is sent on to pay that price, from the introduction or its sample page.
 */
@RunWith(RobolectricTestRunner.class)
public class PreRiskReportActivityTest {

    @After
    public void signOut() {
        CreditTestUser.signOut();
    }

    @Test
    public void queryWithoutPackGoesToPaymentWithThePrice() throws Exception {
        Backend backend = TestBackend.get();
        CreditTestUser.signIn("13700010001", true);

        Intent intent = new Intent().putExtra("type", 3);
        PreRiskReportActivity activity = Robolectric.buildActivity(PreRiskReportActivity.class, intent).setup().get();
        TextView price = activity.findViewById(R.id.tv_price);
        // The price field stays empty until the server has answered, so its first text is the
        // loaded price.
        await(() -> price.getText().length() > 0);
        assertEquals("39.9", price.getText().toString());

        activity.findViewById(R.id.btn_conform).performClick();
        Intent next = CreditTestUser.started(activity, ChoosePayActivity.class);
        // Money is a double extra; the 0.001 tolerance absorbs rounding of the decimal price.
        assertEquals(39.9, next.getDoubleExtra("money", 0), 0.001);
        assertEquals(3, next.getIntExtra("reportType", 0));
        // The pack lookup was made for the same report type the screen was opened with.
        assertEquals("3", backend.lastRequest("fireeye/app/user/pack/info").get("reportType"));
    }

    @Test
    public void samplePageQueryPaysThePrice() throws Exception {
        TestBackend.get();
        CreditTestUser.signIn("13700010011", true);
        // A fresh introduction is built for each type, so one type's state cannot leak into the
        // next check.
        for (int type : new int[]{2, 3, 4, 7}) {
            PreRiskReportActivity pre = Robolectric.buildActivity(PreRiskReportActivity.class,
                    new Intent().putExtra("type", type)).setup().get();
            TextView price = pre.findViewById(R.id.tv_price);
            await(() -> price.getText().length() > 0);
            // The sample link's target class differs per type, so the intent's component name is
            // read and the class is built by reflection.
            pre.findViewById(R.id.ll_check).performClick();
            Intent sample = shadowOf(pre).getNextStartedActivity();
            Activity page = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(
                    sample.getComponent().getClassName()), sample).setup().get();
            page.findViewById(R.id.btn_conform).performClick();
            Intent pay = CreditTestUser.started(page, ChoosePayActivity.class);
            // The payment money must equal the price this introduction displayed, parsed from its
            // text.
            assertEquals(Double.parseDouble(price.getText().toString()), pay.getDoubleExtra("money", 0), 0.001);
        }
    }
}
