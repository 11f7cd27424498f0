/*
 * Starts MainActivity as the launcher does and checks its tab set with and without products, the
 * first-run guide followed by the banner-ads dialog, tab jumps sent as a new intent, the back key,
 * a banner reply reaching a presenter after the activity was destroyed, and a recreation. Each
 * test starts signed out, and the pref flags that shape the screen are stored before launch. Async
 * replies are waited for with await or collected by TestBackend.crashesWhile.
 */
package com.alvatix.yinuo;

import static com.alvatix.yinuo.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alvatix.loanproduct.fragment.LoanRecommendationFragment;
import com.alvatix.yinuo.main.MainPresenter;
import com.alvatix.yinuo.main.fragments.QueryFragment;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.alvatix.yinuo.misc.view.RadioLayoutGroup;
import com.velbetia.fire.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;

/**
 * The launcher: its tab sets, tab jumps, the first-run guide with the ads after it, and back.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Kept to read the parameters of the banner request back through lastRequest.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestBackend.get();
        // A null token gives each test a signed-out start, whatever an earlier test stored.
        PrefUtils.putString("token", null);
    }

    private static ActivityController<MainActivity> launch() {
        // ACTION_MAIN with CATEGORY_LAUNCHER matches the intent a home screen sends; setup() then
        // runs the activity to resumed.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(MainActivity.class, launcher).setup();
    }

    /**
     * Index of the checked item in the bottom bar, read from the group that holds radio_1.
     */
    private static int checked(MainActivity activity) {
        // The loan tab has a radio_content of its own: the bar is radio_1's group.
        return ((RadioLayoutGroup) activity.findViewById(R.id.radio_1).getParent()).getCheckPositon();
    }

    @Test
    public void firstRunShowsTheGuideThenTheBannerAds() {
        MainActivity activity = launch().get();
        // With products shown the pager has four pages and radio_4 is visible; with them hidden
        // the count drops to three.
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.radio_4).getVisibility());
        assertTrue(activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof LoanRecommendationFragment));

        View guide = activity.findViewById(R.id.view_guide);
        assertEquals(View.VISIBLE, guide.getVisibility());
        // Two clicks leave the guide visible; only the third hides it.
        guide.performClick();
        guide.performClick();
        assertEquals(View.VISIBLE, guide.getVisibility());
        guide.performClick();
        assertEquals(View.GONE, guide.getVisibility());
        // The ads dialog appears only after the banner reply, so the test waits for it to be
        // showing.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The ads request asks the banner path with type 7.
        assertEquals("7", backend.lastRequest("fireeye/app/banner").get("type"));
        Dialog ads = ShadowDialog.getLatestDialog();
        assertNotNull(ads.findViewById(R.id.banner_ads));
        ads.findViewById(R.id.rl_close).performClick();
        assertFalse(ads.isShowing());
    }

    @Test
    public void bannerAdsArrivingAfterTheScreenClosedAreDropped() {
        // Storing this flag as true starts the activity without the guide.
        PrefUtils.putBoolean("isShowGuid9.3.5", true);
        ActivityController<MainActivity> controller = launch();
        MainPresenter presenter = controller.get().getPresenter();
        // The activity is destroyed first so that the request below is answered with no screen
        // behind the presenter.
        controller.pause().stop().destroy();
        // crashesWhile is given no steps: it only lets this reply arrive while Rx's error hook
        // collects what would otherwise end the app, and the empty list it returns means nothing
        // failed.
        presenter.getBannerAds(7);
        // Its reply comes to a presenter without a screen: no dialog, no crash.
        assertEquals(List.of(), TestBackend.crashesWhile(() -> { }));
        assertEquals("7", backend.lastRequest("fireeye/app/banner").get("type"));
    }

    @Test
    public void tabJumpsArriveAsExtrasAndBackReturnsToTheFirstTab() {
        PrefUtils.putBoolean("isShowGuid9.3.5", true);
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        assertEquals(View.GONE, activity.findViewById(R.id.view_guide).getVisibility());

        // newIntent delivers the extra to the running activity; type 2 selects tab 2 in both the
        // bar and the pager.
        controller.newIntent(new Intent(activity, MainActivity.class).putExtra("type", 2));
        assertEquals(2, checked(activity));
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());

        // The first back press from tab 2 returns to tab 0 rather than leaving.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, checked(activity));
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A second back press on tab 0 only shows the exit hint, and the activity is not
        // finishing.
        assertEquals("再按一下退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theReportTabTakesTheLoanTabsPlaceWhenProductsAreHidden() {
        PrefUtils.putBoolean("isShowGuid9.3.5", true);
        // With isShowProduct false the product tab is dropped, radio_4 is hidden and the bar's
        // labels shift.
        PrefUtils.putBoolean("isShowProduct", false);
        MainActivity activity = launch().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.radio_4).getVisibility());
        assertEquals("报告", ((TextView) activity.findViewById(R.id.tv_product)).getText().toString());
        assertEquals("我的", ((TextView) activity.findViewById(R.id.tv_query)).getText().toString());
    }

    @Test
    public void theQueryTabKeepsOneCreditPartWhenTheScreenIsMadeAgain() {
        PrefUtils.putBoolean("isShowGuid9.3.5", true);
        ActivityController<MainActivity> controller = launch();
        // recreate destroys and rebuilds the activity, restoring fragments from saved state.
        controller.recreate();
        Fragment query = controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof QueryFragment).findFirst().get();
        // After recreation the query fragment must still hold exactly one child fragment, not a
        // second copy of it.
        assertEquals(1, query.getChildFragmentManager().getFragments().size());
    }
}
