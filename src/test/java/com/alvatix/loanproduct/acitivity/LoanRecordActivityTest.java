/*
 * Builds history on the server through direct calls as a signed-in, name-verified user, then opens
 * the record page and the application result page to check what they show. The apply helper sends
 * an amount and then an application, the order the product detail page needs. A plain GET of a
 * product's detail counts as browsing it. The result helper always opens the page with the same
 * name and cooperation type, so only productId differs between calls.
 */
package com.alvatix.loanproduct.acitivity;

import static com.alvatix.yinuo.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvatix.loanproduct.LoanTestSupport;
import com.alvatix.loanproduct.R;
import com.alvatix.yinuo.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Loan records (applied and browsed) and the result of an application.
 */
@RunWith(RobolectricTestRunner.class)
public class LoanRecordActivityTest {

    private String token;

    @Before
    public void setUp() throws Exception {
        LoanTestSupport.reset();
        token = LoanTestSupport.login(TestBackend.get());
        LoanTestSupport.verifyName(token);
    }

    /**
     * call throws AssertionError on any refused step, so a failed application stops the test here.
     */
    private void apply(String productId, String amount) throws Exception {
        LoanTestSupport.call("POST", "fireeye/app/loan/product/history",
                "{\"amount\":\"" + amount + "\",\"productId\":\"" + productId + "\"}", token);
        LoanTestSupport.call("POST", "fireeye/user/loan/product/xqb/apply", "{\"productId\":\"" + productId + "\"}", token);
    }

    @After
    public void tearDown() throws Exception {
        LoanTestSupport.restore();
    }

    @Test
    public void listsAppliedAndBrowsedProducts() throws Exception {
        apply("107", "1000");
        // Fetching the detail of product 101 is what puts it in the browse list checked below.
        LoanTestSupport.call("GET", "fireeye/app/loan/product/101", null, token);
        LoanRecordActivity activity = Robolectric.buildActivity(LoanRecordActivity.class).setup().get();
        RecyclerView applied = activity.findViewById(R.id.apply_record_recycler_view);
        // Only the product applied for is listed here, not the one merely browsed.
        await(() -> applied.getAdapter().getItemCount() == 1);
        assertEquals("薪享贷", name(applied));
        applied.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApplyLoanDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("107", next.getStringExtra("productId"));

        // Switching to the browse tab loads its own data, so the await also waits for that list to
        // become visible.
        activity.findViewById(R.id.radio_browse).performClick();
        RecyclerView browsed = activity.findViewById(R.id.browse_record_recycler_view);
        await(() -> browsed.getAdapter().getItemCount() == 1 && browsed.getVisibility() == View.VISIBLE);
        assertEquals("易速贷", name(browsed));
        // The apply list, emptied for the browse tab's data, was told so and keeps no stale row.
        assertNull(applied.findViewHolderForAdapterPosition(0));
    }

    @Test
    public void theResultFollowsTheAmountAndTheLimit() throws Exception {
        apply("107", "1000");
        // Sends income range 2 and social insurance 1. The result page shows them as the
        // 5000-10000 range and as a yes.
        LoanTestSupport.call("POST", "fireeye/user/loan/product/xqb/info", "{\"incomeRange\":\"2\",\"siFlag\":\"1\"}", token);
        ApplyLoanDetailActivity passed = result("107");
        await(() -> "审批通过".contentEquals(((TextView) passed.findViewById(R.id.tv_title)).getText())
                && ((RecyclerView) passed.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 3
                && passed.findViewById(R.id.ll_wallet).getVisibility() == View.VISIBLE);
        // An approved result shows the wallet section and hides the credit check section; the
        // refused one below shows it.
        assertEquals(View.GONE, passed.findViewById(R.id.ll_cradview).getVisibility());
        // The information sent with it.
        assertEquals("5000-10000元", ((TextView) passed.findViewById(R.id.tv_range)).getText().toString());
        assertEquals("有", ((TextView) passed.findViewById(R.id.tv_siFlag)).getText().toString());

        // More than the product lends: refused, with the credit check offered.
        apply("104", "60000");
        ApplyLoanDetailActivity refused = result("104");
        await(() -> "审批未通过".contentEquals(((TextView) refused.findViewById(R.id.tv_title)).getText()));
        assertEquals(View.VISIBLE, refused.findViewById(R.id.ll_cradview).getVisibility());
    }

    /**
     * The productName extra is fixed whatever productId is, so the checks rely on titles rather
     * than names.
     */
    private static ApplyLoanDetailActivity result(String productId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyLoanDetailActivity.class)
                .putExtra("productId", productId).putExtra("productName", "薪享贷").putExtra("cooperationType", 2);
        return Robolectric.buildActivity(ApplyLoanDetailActivity.class, intent).setup().get();
    }

    /**
     * Lays the list out so the holder at position 0 exists, then reads its product name.
     */
    private static String name(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_product_name)).getText().toString();
    }
}
