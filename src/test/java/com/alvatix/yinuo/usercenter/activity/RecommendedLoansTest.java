/*
 * Logs a user in, verifies a name, and opens the recommended-loan list, waiting until it holds
 * four rows. It checks that the request carried the uid stored in prefs and that the first row
 * names the expected product. It then checks that tapping the first row starts the product detail
 * activity, compared by class name.
 */
package com.alvatix.yinuo.usercenter.activity;

import static com.alvatix.yinuo.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alvatix.yinuo.TestBackend;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.alvatix.yinuo.usercenter.UserCentreTestSupport;
import com.velbetia.fire.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/**
 * The loans the user's credit limit reaches, largest first, each opening its product detail.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendedLoansTest {

    @Test
    public void recommendedLoansOpenTheirDetail() throws Exception {
        Backend backend = TestBackend.get();
        UserCentreTestSupport.login("13700000105");
        UserCentreTestSupport.verifyName("李四", "11010519491231002X");
        UserCreditScoreLoanListActivity loans = Robolectric.buildActivity(UserCreditScoreLoanListActivity.class).setup().get();
        RecyclerView list = loans.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 4);
        // The stored int uid, with default 0, is compared as a string because lastRequest records
        // every parameter as a string.
        assertEquals(String.valueOf(PrefUtils.getInt("uid", 0)),
                backend.lastRequest("fireeye/loan/product/recommend/list").get("uid"));
        // A spec of 0 is UNSPECIFIED with size 0. The 3000-pixel-tall layout then gives all four
        // rows child views, so getChildAt(0) exists.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        assertEquals("卡易还", ((TextView) list.getChildAt(0).findViewById(R.id.tv_product_name)).getText().toString());

        list.getChildAt(0).performClick();
        Intent detail = shadowOf(loans).getNextStartedActivity();
        assertEquals("com.alvatix.loanproduct.acitivity.ProductDetailActivity", detail.getComponent().getClassName());
    }
}
