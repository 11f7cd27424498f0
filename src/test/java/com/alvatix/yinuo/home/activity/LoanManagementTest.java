/*
 * Covers the loan tools hub and the credit card screen. The opened helper clicks a hub row and
 * returns the class named by the intent it fired, so each row is checked against its target
 * without starting it. The credit card test waits for the empty view on the applications page,
 * then switches the pager to page 1 and finds that page's card list by scanning the pager's
 * children.
 */
package com.alvatix.yinuo.home.activity;

import static com.alvatix.yinuo.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvatix.yinuo.TestBackend;
import com.alvatix.yinuo.home.HomeTestUser;
import com.velbetia.fire.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The loan tools hub opens its tools; the credit card screen shows the user's applications and the
 * cards on offer.
 */
@RunWith(RobolectricTestRunner.class)
public class LoanManagementTest {

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees only the start
     * caused by this click.
     */
    static String opened(LoanManagementActivity hub, int row) {
        hub.findViewById(row).performClick();
        return shadowOf(hub).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void hubRowsOpenTheirTools() throws Exception {
        // A logged-in user lets the rows start their tools.
        HomeTestUser.login("13900000817");
        LoanManagementActivity hub = Robolectric.buildActivity(LoanManagementActivity.class).setup().get();
        assertEquals(LoanCalculatorActivity.class.getName(), opened(hub, R.id.rl_loan_calculator));
        assertEquals(BusinessInquiriyActivity.class.getName(), opened(hub, R.id.rl_business_inquiries));
        assertEquals(AccountingManagementActivity.class.getName(), opened(hub, R.id.rl_accounting_management));
    }

    @Test
    public void creditCardsShowApplicationsAndCards() throws Exception {
        TestBackend.get();
        HomeTestUser.login("13900000818");
        CreditCardActivity activity = Robolectric.buildActivity(CreditCardActivity.class).setup().visible().get();
        // The decor view covers the whole window, including the pager's pages.
        View root = activity.getWindow().getDecorView();
        // The empty view may not exist yet when the wait begins, so its null check comes before
        // the visibility check.
        await(() -> root.findViewById(R.id.ll_empty) != null
                && root.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals("暂无办卡记录", ((TextView) root.findViewById(R.id.tv_empty)).getText().toString());

        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        // cards is called afresh on each poll; three rows must be laid out in the list it finds.
        await(() -> cards(activity) != null && cards(activity).getChildCount() == 3);
        assertEquals("招财白金卡", ((TextView) cards(activity).getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }

    /** The card list of page 1. */
    static RecyclerView cards(CreditCardActivity activity) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Pager children are the pages it has built so far, so the first one whose list has items
        // is taken; the applications page showed its empty view, so its list has none.
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView list = pager.getChildAt(i).findViewById(R.id.recycler_view);
            if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                return list;
            }
        }
        // Null while no page has a filled list, which the wait above treats as not ready yet.
        return null;
    }
}
