/*
 * Opens the product list for one product type as the type grid would, with the type id and title
 * as extras. It checks the list request, the title bar and the first row. The user stays signed
 * out, since setUp only resets.
 */
package com.alvatix.loanproduct.acitivity;

import static com.alvatix.yinuo.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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

import backend.Backend;

/**
 * The page of one product type, as the type grid opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class LoanProductActivityTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = TestBackend.get();
        LoanTestSupport.reset();
    }

    @After
    public void tearDown() throws Exception {
        LoanTestSupport.restore();
    }

    @Test
    public void showsTheProductsOfTheType() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoanProductActivity.class)
                .putExtra("type", 2).putExtra("title", "大额分期");
        LoanProductActivity activity = Robolectric.buildActivity(LoanProductActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Rows arrive asynchronously. The type extra 2 must come back as productTypeId on the list
        // request.
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("2", backend.lastRequest("fireeye/app/loan/product/list").get("productTypeId"));
        // shows searches the title bar's view tree for a TextView with exactly this text.
        assertTrue(LoanTestSupport.shows(activity.getTitleBarView(), "大额分期"));
        // Without measure and layout no view holder is bound, and the lookup below would return
        // null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        assertEquals("宏图分期", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_product_name)).getText().toString());
    }
}
