/*
 * Places orders through CreditInternetUtil, then opens the screen shown after payment with the
 * order id and either a report type or a query type. When the test marks an order paid, the query
 * button opens CreditQueryActivity with the report from the pay/get lookup, and the order button
 * opens the purchase records. An unpaid order makes the screen fall back to a report request with
 * usePack true, and it must refuse with a toast and start nothing.
 */
package com.alvatix.yinuo.aredit;

import static com.alvatix.yinuo.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.alvatix.yinuo.TestBackend;
import com.alvatix.yinuo.credit.CreditTestUser;
import com.alvatix.yinuo.credit.activity.CreditQueryActivity;
import com.alvatix.yinuo.usercenter.activity.UserBuyDetailsActivity;
import com.alvatix.yinuo.utils.CreditInternetUtil;
import com.velbetia.fire.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * After payment: with the order marked paid by the test, the query opens the report it
 * gave and the order button the purchase records. An order that is not paid gives no report id,
 * and the fallback (a report from the user's packs) is refused instead of opening an empty query.
 */
@RunWith(RobolectricTestRunner.class)
public class PayFinishActivityTest {

    /**
     * Sign-in state would otherwise carry into the next test class.
     */
    @After
    public void signOut() {
        CreditTestUser.signOut();
    }

    /**
     * Places a wxPay order for report type 7, waits until the callback delivers any non-null
     * value, and returns the id the backend gave the order.
     */
    private static String order(Backend backend) {
        Map<String, String> order = new HashMap<>();
        order.put("reportType", "7");
        AtomicReference<Object> answer = new AtomicReference<>();
        CreditInternetUtil.userReportPay("wxPay", order, answer::set);
        await(() -> answer.get() != null);
        return backend.lastOrderId();
    }

    @Test
    public void paidOrderOpensItsReportQuery() throws Exception {
        Backend backend = TestBackend.get();
        CreditTestUser.signIn("13700010009", false);
        String orderId = order(backend);
        // The order is marked paid on the backend before the screen opens, so its lookup finds a
        // report.
        backend.markPaid(orderId);

        Intent intent = new Intent().putExtra("orderId", orderId).putExtra("reportType", "7");
        PayFinishActivity activity = Robolectric.buildActivity(PayFinishActivity.class, intent).setup().get();
        // The order button opens the purchase records; its intent is taken first, so the next one
        // checked is the query's.
        activity.findViewById(R.id.btn_check).performClick();
        CreditTestUser.started(activity, UserBuyDetailsActivity.class);
        activity.findViewById(R.id.btn_query).performClick();

        Intent next = CreditTestUser.started(activity, CreditQueryActivity.class);
        // The report is looked up by the order id through the pay/get path.
        assertEquals(orderId, backend.lastRequest("fireeye/app/report/pay/get").get("orderId"));
        // The query opens with type 10 and the report type given as the string 7, now an int.
        assertEquals(10, next.getIntExtra("type", 0));
        assertEquals(7, next.getIntExtra("reportType", 0));
        // The reportId extra resolves to a report whose own type is 7.
        assertEquals("7", String.valueOf(CreditTestUser.report(String.valueOf(next.getIntExtra("reportId", 0)))
                .getReport().getReportType()));

        // An order given with its query type alone is looked up the same way.
        String second = order(backend);
        backend.markPaid(second);
        PayFinishActivity byType = Robolectric.buildActivity(PayFinishActivity.class,
                new Intent().putExtra("orderId", second).putExtra("queryTypes", "8")).setup().get();
        byType.findViewById(R.id.btn_query).performClick();
        assertEquals(8, CreditTestUser.started(byType, CreditQueryActivity.class).getIntExtra("queryTypes", 0));
        assertEquals(second, backend.lastRequest("fireeye/app/report/pay/get").get("orderId"));
    }

    @Test
    public void unpaidOrderFallsBackAndIsRefused() throws Exception {
        Backend backend = TestBackend.get();
        // The second argument to signIn differs from the paid test's, and this user gets the
        // refusal.
        CreditTestUser.signIn("13700010010", true);
        // This order is never marked paid, so the lookup yields no report id.
        String orderId = order(backend);

        Intent intent = new Intent().putExtra("orderId", orderId).putExtra("reportType", "7");
        PayFinishActivity activity = Robolectric.buildActivity(PayFinishActivity.class, intent).setup().get();
        activity.findViewById(R.id.btn_query).performClick();

        // The fallback is refused with this toast rather than opening an empty query.
        await(() -> "您没有可用的查询次数，请先购买".equals(ShadowToast.getTextOfLatestToast()));
        // The fallback request goes to the report path with usePack true.
        assertEquals("true", backend.lastRequest("fireeye/app/report").get("usePack"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
