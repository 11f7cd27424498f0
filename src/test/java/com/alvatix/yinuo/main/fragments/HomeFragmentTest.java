/*
 * Runs MainActivity with its home tab against the TestBackend. setUp saves the home flags and the
 * city Shenzhen, then signs in a verified user before any activity is built, and the assertions
 * read both the views and the requests the backend recorded. Refresh is started by pulling
 * SwipeRefreshLayout's private mListener out by reflection and calling onRefresh, in place of a
 * pull gesture. tearDown settles pending replies and clears the user models so the next test
 * starts clean.
 */
package com.alvatix.yinuo.main.fragments;

import static com.alvatix.yinuo.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvatix.loanproduct.acitivity.LoanProductActivity;
import com.alvatix.yinuo.MainActivity;
import com.alvatix.yinuo.TestBackend;
import com.alvatix.yinuo.home.activity.IntelligentLoanActivity;
import com.alvatix.yinuo.main.SignedIn;
import com.alvatix.yinuo.main.activity.ChooseCityActivity;
import com.alvatix.yinuo.main.presenter.UserManager;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.velbetia.fire.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import backend.Backend;

/**
 * The home tab against the stand-in: notices, icon entries, the product-type grid, the products
 * of the chosen city, the signed-in user's limit and score, refresh and the entries' screens.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        PrefUtils.putBoolean("isShowGuid9.3.5", true);
        PrefUtils.putString("locationCity", "深圳市");
        // A verified user, whose limit and score the first test expects to see.
        SignedIn.as("13900000721", true);
    }

    @After
    public void tearDown() {
        // Replies still on their way land first; the next test's user must not find this one's
        // models.
        TestBackend.settle();
        UserManager.getInstance().clearModel();
    }

    /**
     * Counts adapter items rather than laid-out children, so rows that are off screen still count.
     */
    private static int count(View list) {
        return ((RecyclerView) list).getAdapter().getItemCount();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsTheServersDataAndOpensItsEntries() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The root view, so text lookups search the whole window.
        View home = activity.findViewById(R.id.layout_refresh).getRootView();
        // Waits until each part has loaded: notices, the icon entry, three product types, the
        // products and the limit.
        await(() -> activity.findViewById(R.id.ll_notice).getVisibility() == View.VISIBLE
                && "智能匹配".equals(text(home, R.id.text1))
                && count(activity.findViewById(R.id.recycler_view_recommend)) == 3
                && count(activity.findViewById(R.id.recycler_loan_recommendation)) > 0
                && "2000".equals(text(home, R.id.tv_amount)));
        assertEquals("2", backend.lastRequest("fireeye/app/news/list").get("typeId"));
        assertEquals("345", text(home, R.id.tv_score));

        // Reading the private listener lets the test start a refresh without simulating a drag.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.layout_refresh))).onRefresh();
        // The loan tab asks for products too; the refresh's request is the home page's.
        await(() -> !((SwipeRefreshLayout) activity.findViewById(R.id.layout_refresh)).isRefreshing()
                && "3".equals(backend.lastRequest("fireeye/app/loan/product/list").get("pageSize")));
        // The refresh asks for products of the saved locationCity.
        assertEquals("深圳市", backend.lastRequest("fireeye/app/loan/product/list").get("city"));

        // Each click starts its screen at once and the start is consumed right away, so the next
        // check sees only the next one.
        activity.findViewById(R.id.relative1).performClick();
        assertEquals(IntelligentLoanActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.rl_location).performClick();
        assertEquals(ChooseCityActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        RecyclerView types = activity.findViewById(R.id.recycler_view_recommend);
        // The first type cell opens the product list, passing the type's name as its title.
        types.getChildAt(0).performClick();
        Intent type = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoanProductActivity.class.getName(), type.getComponent().getClassName());
        assertEquals("小额急借", type.getStringExtra("title"));
    }

    /**
     * A failed app-icon or news request counts toward the refresh's three replies: with the product
     * types failing too (a failure there does not count), the spinner still stops.
     */
    @Test
    public void aRefreshWithAFailedIconOrNewsRequestEnds() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SwipeRefreshLayout refresh = activity.findViewById(R.id.layout_refresh);
        await(() -> count(activity.findViewById(R.id.recycler_view_recommend)) == 3);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Two rounds: first with the icon request failing, then with the news request failing.
        for (String failing : new String[] {"fireeye/app/icon", "fireeye/app/news/list"}) {
            // Settles first so that failNext hits this round's request, not one still pending from
            // before.
            TestBackend.settle();
            backend.failNext(failing);
            backend.failNext("fireeye/app/loan/product/type/list");
            // Calling onRefresh directly does not turn the spinner on, so it is set by hand.
            refresh.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
            // If a failed icon or news reply were not counted, the spinner would never stop and
            // this await would not succeed.
            await(() -> !refresh.isRefreshing());
        }
    }

    @Test
    public void theEmbeddedCreditPartStaysOneWhenTheScreenIsMadeAgain() {
        // With isShowProduct false, the home fragment is expected to embed the credit part as a
        // child.
        PrefUtils.putBoolean("isShowProduct", false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // recreate destroys the activity and builds it again, restoring fragments from saved
        // state.
        controller.recreate();
        HomeFragment home = (HomeFragment) controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get();
        // Exactly one child: the restored part, with no second copy added when the screen was
        // rebuilt.
        assertEquals(1, home.getChildFragmentManager().getFragments().size());
    }
}
