/*
 * Drives the estimated limit page with a freshly signed-in, name-verified user. It checks the
 * earned and remaining totals, the sizes of the done and to-do lists, and what tapping an item or
 * confirming a failed item's dialog starts. Each test gets its own account and listener from
 * setUp, and tearDown removes the listener again.
 */
package com.alvatix.loanproduct.acitivity;

import static com.alvatix.yinuo.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alvatix.loanproduct.LoanTestSupport;
import com.alvatix.loanproduct.R;
import com.alvatix.loanproduct.view.EstimatedLimitItemView;
import com.alvatix.yinuo.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The estimated limit page: what the verified items earned of the 26500 元 on offer, the items
 * done and to do, and an item opening its verification.
 */
@RunWith(RobolectricTestRunner.class)
public class EstimatedLimitActivityTest {

    @Before
    public void setUp() throws Exception {
        // reset must come first because it clears the user that login then sets. verifyName writes
        // into that user, so it cannot run before login.
        LoanTestSupport.reset();
        LoanTestSupport.verifyName(LoanTestSupport.login(TestBackend.get()));
    }

    @After
    public void tearDown() throws Exception {
        LoanTestSupport.restore();
    }

    @Test
    public void showsTheLimitAndOpensAnItem() {
        // The proxy listener answers any Class-returning getter from this map by method name.
        // Without this entry the page would get null when it asks for the personal information
        // screen.
        LoanTestSupport.classes.put("getPersonInfoVerifyClass", Activity.class);
        EstimatedLimitActivity activity = Robolectric.buildActivity(EstimatedLimitActivity.class).setup().get();
        RecyclerView done = activity.findViewById(R.id.recycler_view_have);
        RecyclerView todo = activity.findViewById(R.id.recycler_view_no);
        // With the name verified in setUp, the page should settle on a 2000 total and one finished
        // item; the await covers the asynchronous load.
        await(() -> "2000".contentEquals(((TextView) activity.findViewById(R.id.tv_all_money)).getText())
                && done.getAdapter().getItemCount() == 1);
        // 2000 earned of the 26500 on offer leaves 26500 - 2000 = 24500 still to gain.
        assertEquals("还可提升24500元", ((TextView) activity.findViewById(R.id.tv_dai_money)).getText().toString());
        assertEquals(9, todo.getAdapter().getItemCount());

        // The 7th item to do is the personal information: it opens its form for a result.
        todo.measure(0, 0);
        // Holders exist only after measure and layout. The 5000-pixel height keeps position 6 laid
        // out, so its holder is not null.
        todo.layout(0, 0, 1000, 5000);
        todo.findViewHolderForAdapterPosition(6).itemView.performClick();
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, next.requestCode);
        assertEquals(2, next.intent.getIntExtra("type", 0));
    }

    @Test
    public void aFailedItemAsksOnceThenGoesOn() {
        EstimatedLimitActivity activity = Robolectric.buildActivity(EstimatedLimitActivity.class).setup().get();
        EstimatedLimitItemView.startIntent(true, EstimatedLimitItemView.Type.NAME_VERIFY, activity, -1, true, null);
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.btn_conform).performClick();
        assertFalse(ask.isShowing());
        // The name form follows, not the same question again.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.et_id_card));
    }
}
