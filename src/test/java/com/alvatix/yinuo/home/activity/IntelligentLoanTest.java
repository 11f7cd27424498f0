/*
 * Exercises the loan-matching screen, a single activity reused for each step and started again
 * with the type extra of the intent it fires. The match helper does the user's part (amount,
 * six-month term from the picker dialog, confirm) and returns that intent. Tests then read the
 * product-list request the backend recorded and start the next step from the intent. An amount of
 * 5000 gives type 1 with the matched products serialized into listData; 99999999 gives type 2 and
 * a request without loanAmount. The last test tears the screen down while that fallback request is
 * in flight and requires no crash and no started screen.
 */
package com.alvatix.yinuo.home.activity;

import static com.alvatix.yinuo.TestBackend.await;
import static com.alvatix.yinuo.TestBackend.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alvatix.yinuo.TestBackend;
import com.alvatix.yinuo.home.HomeTestUser;
import com.alvatix.yinuo.main.activity.ChooseCityTest;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.alvatix.yinuo.model.loanproduct.LoanProductModel;
import com.velbetia.fire.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import backend.Backend;

/**
 * Intelligent loan match as the home icon opens it: amount and term find the matching products
 * (step 1); when none match, every product is offered instead (step 2).
 */
@RunWith(RobolectricTestRunner.class)
public class IntelligentLoanTest {

    /**
     * Path under which the backend records product-list requests; both the matching fetch and the
     * fallback fetch of every product use it.
     */
    private static final String PRODUCTS = "fireeye/app/loan/product/list";

    /** Enters the amount, picks "6个月" and starts matching; answers the next step's intent. */
    static Intent match(IntelligentLoanActivity activity, String amount) {
        // Waits for the screen's first recommendation reply so the form is acted on only after its
        // initial load.
        await(() -> activity.getRecommendList() != null && !activity.getRecommendList().isEmpty());
        ((EditText) activity.findViewById(R.id.et_money)).setText(amount);
        activity.findViewById(R.id.ll_choose_month).performClick();
        // The term picker is the latest dialog; ChooseCityTest.find locates the view showing the
        // given text under its decor view, and this pick is sent later as loanRecommendPeriod 6.
        ChooseCityTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "6个月").performClick();
        activity.findViewById(R.id.btn_conform).performClick();
        // Matching replies asynchronously, so the next intent appears only later; peek leaves it
        // queued so the get below can still return it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void amountAndTermFindTheMatchingProducts() {
        Backend backend = TestBackend.get();
        // A null token makes this run without a logged-in user, so matching must work for a guest.
        PrefUtils.putString("token", null);
        IntelligentLoanActivity activity = Robolectric.buildActivity(IntelligentLoanActivity.class).setup().get();
        // The screen must already be registered on the default EventBus once setup has run.
        assertTrue(EventBus.getDefault().isRegistered(activity));
        Intent next = match(activity, "5000");
        Map<String, String> sent = backend.lastRequest(PRODUCTS);
        assertEquals("5000", sent.get("loanAmount"));
        assertEquals("6", sent.get("loanRecommendPeriod"));
        // Type 1 selects the step that lists the matched products.
        assertEquals(1, next.getIntExtra("type", 0));

        IntelligentLoanActivity step = Robolectric.buildActivity(IntelligentLoanActivity.class, next).setup().visible().get();
        // The count comes from the serialized model, so the header and the list are compared with
        // what was actually passed on, not with a fixed number; with 2 products the header reads
        // 为您匹配到2款产品.
        int found = ((LoanProductModel) next.getSerializableExtra("listData")).getList().size();
        assertTrue(found > 0);
        assertEquals("为您匹配到" + found + "款产品",
                ((TextView) step.findViewById(R.id.tv_tag_step_3)).getText().toString());
        assertEquals(found, ((RecyclerView) step.findViewById(R.id.recycler_view_step_3)).getAdapter().getItemCount());
    }

    @Test
    public void theSavedAmountIsEachUsersOwn() throws Exception {
        TestBackend.get();
        // Logs in the first user, whose match below stores the amount 5000.
        HomeTestUser.login("13700020001");
        match(Robolectric.buildActivity(IntelligentLoanActivity.class).setup().get(), "5000");
        // A new screen for the same user starts with the amount entered last time.
        EditText again = Robolectric.buildActivity(IntelligentLoanActivity.class).setup().get().findViewById(R.id.et_money);
        assertEquals("5000", again.getText().toString());
        // After switching to another user, a new screen starts with an empty amount, so the saved
        // amount is kept per user.
        HomeTestUser.login("13700020002");
        EditText other = Robolectric.buildActivity(IntelligentLoanActivity.class).setup().get().findViewById(R.id.et_money);
        assertEquals("", other.getText().toString());
    }

    @Test
    public void withNoMatchEveryProductIsOffered() {
        Backend backend = TestBackend.get();
        IntelligentLoanActivity activity = Robolectric.buildActivity(IntelligentLoanActivity.class).setup().get();
        Intent next = match(activity, "99999999");
        // lastRequest gives the newest product-list request, here the fallback for every product,
        // which is sent without loanAmount.
        assertEquals(null, backend.lastRequest(PRODUCTS).get("loanAmount"));
        // Type 2 selects the step that offers every product.
        assertEquals(2, next.getIntExtra("type", 0));
        IntelligentLoanActivity step = Robolectric.buildActivity(IntelligentLoanActivity.class, next).setup().visible().get();
        // The fallback step lists three products in its own list.
        assertEquals(3, ((RecyclerView) step.findViewById(R.id.recycler_view_step_4)).getAdapter().getItemCount());
    }

    /** Leaving while every product is fetched: the late answer opens nothing and does not crash. */
    @Test
    public void anAnswerAfterLeavingOpensNothing() {
        Backend backend = TestBackend.get();
        // The controller is kept so the screen's lifecycle can be driven to destroy later.
        ActivityController<IntelligentLoanActivity> screen = Robolectric.buildActivity(IntelligentLoanActivity.class).setup();
        IntelligentLoanActivity activity = screen.get();
        await(() -> activity.getRecommendList() != null && !activity.getRecommendList().isEmpty());
        ((EditText) activity.findViewById(R.id.et_money)).setText("99999999");
        activity.findViewById(R.id.ll_choose_month).performClick();
        ChooseCityTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "6个月").performClick();
        // The last request before confirming is kept so the wait below can tell the new fallback
        // request apart by identity, not by content.
        Map<String, String> before = backend.lastRequest(PRODUCTS);
        // crashesWhile collects the exceptions thrown while the block runs; an empty list means
        // none escaped.
        assertEquals(List.of(), TestBackend.crashesWhile(() -> {
            activity.findViewById(R.id.btn_conform).performClick();
            // The teardown follows as soon as the fallback request is recorded, without waiting
            // for its reply.
            await(() -> backend.lastRequest(PRODUCTS) != before && backend.lastRequest(PRODUCTS).get("loanAmount") == null);
            screen.pause().stop().destroy();
        }));
        // No intent may be queued once the screen has been destroyed.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
