/*
 * Checks the report tab through MainActivity against the backend, reading the fields the app sent
 * to "fireeye/app/report/list" from backend.lastRequest. One test switches status tabs and checks
 * the status, page and size fields of each request and that each filtered list is shorter than the
 * full one. One checks the empty state for a user with no reports. The last shrinks the page size
 * by reflection, loads a second page by firing the list's scroll listeners, then hides and shows
 * the tab to check that the list reloads from the first page.
 */
package com.alvatix.yinuo.main.fragments;

import static com.alvatix.yinuo.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alvatix.yinuo.MainActivity;
import com.alvatix.yinuo.TestBackend;
import com.alvatix.yinuo.main.SignedIn;
import com.alvatix.yinuo.main.presenter.UserManager;
import com.alvatix.yinuo.misc.base.BaseFragment;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.velbetia.fire.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import backend.Backend;

/**
 * The report tab of the three-tab set: all reports, one status at a time, and the empty state.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCreditRecordFragmentTest {

    /**
     * Kept from setUp so the tests can read the form fields of the last request sent to a path.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestBackend.get();
        PrefUtils.putBoolean("isShowGuid9.3.5", true);
        PrefUtils.putBoolean("isShowProduct", false);
    }

    @After
    public void tearDown() {
        // Replies still on their way land first; the next test's user must not find this one's
        // models.
        TestBackend.settle();
        UserManager.getInstance().clearModel();
    }

    private static int rows(MainActivity activity) {
        // Counts the adapter's items, not the rows laid out on screen.
        return ((RecyclerView) activity.findViewById(R.id.recycler_credit_record)).getAdapter().getItemCount();
    }

    @Test
    public void statusTabsAskTheServerForOneStatusAPage() throws Exception {
        SignedIn.as("13700000001", false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for more than one report, so that a filtered tab can show a list that is both
        // non-empty and shorter.
        await(() -> rows(activity) > 1);
        int all = rows(activity);
        // The "all" tab leaves the status field out of the request entirely.
        assertFalse(backend.lastRequest("fireeye/app/report/list").containsKey("status"));

        ViewGroup radio = activity.findViewById(R.id.radio);
        // Tab index and status code differ: the child at index 3 sends status "3", and the child
        // at index 4 sends "0".
        radio.getChildAt(3).performClick();
        await(() -> "3".equals(backend.lastRequest("fireeye/app/report/list").get("status"))
                && rows(activity) > 0 && rows(activity) < all);
        Map<String, String> sent = backend.lastRequest("fireeye/app/report/list");
        // A status change restarts paging at page 1 with the default size of 10.
        assertEquals("1", sent.get("pageNum"));
        assertEquals("10", sent.get("pageSize"));

        radio.getChildAt(4).performClick();
        await(() -> "0".equals(backend.lastRequest("fireeye/app/report/list").get("status")) && rows(activity) < all);
    }

    @Test
    public void aUserWithoutReportsSeesTheEmptyState() throws Exception {
        SignedIn.as("13900000741", false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> activity.findViewById(R.id.ll_record_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_credit_record).getVisibility());
    }

    @Test
    public void returningToTheTabAfterLoadingMoreShowsNoReportTwice() throws Exception {
        SignedIn.as("13700000001", false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This user has five reports, which all fit in one default page of 10.
        await(() -> rows(activity) == 5);
        // Lets any reply still on its way arrive, so it cannot land after the page size has been
        // changed.
        TestBackend.settle();
        UserCreditRecordFragment records = (UserCreditRecordFragment) activity.getSupportFragmentManager()
                .getFragments().stream().filter(f -> f instanceof UserCreditRecordFragment).findFirst().get();
        // Pages of two, so the five reports take three pages.
        Field size = BaseFragment.class.getDeclaredField("pageSize");
        size.setAccessible(true);
        // pageSize is a private field of BaseFragment, so it is set by reflection. refreshData
        // then reloads from the first page: 2 of the 5 reports.
        size.set(records, 2);
        records.refreshData();
        await(() -> rows(activity) == 2);

        // The list comes to rest on its last row: the next page is loaded.
        RecyclerView list = activity.findViewById(R.id.recycler_credit_record);
        // The list needs a measure and layout before its layout manager can report the last
        // visible row; a 5000-pixel height puts every loaded row on screen.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        // mScrollListeners is private. Calling each listener with SCROLL_STATE_IDLE stands in for
        // a scroll that stops on the last row, and it loads page 2: 2 + 2 = 4 rows.
        Field listeners = RecyclerView.class.getDeclaredField("mScrollListeners");
        listeners.setAccessible(true);
        for (RecyclerView.OnScrollListener listener : (List<RecyclerView.OnScrollListener>) listeners.get(list)) {
            listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        }
        await(() -> rows(activity) == 4);

        // Away to another tab and back.
        records.setUserVisibleHint(false);
        // Hiding and showing the tab reloads it. The count must fall back to the 2 rows of page 1,
        // not 4 + 2 = 6.
        records.setUserVisibleHint(true);
        TestBackend.settle();
        assertEquals(2, rows(activity));
    }
}
