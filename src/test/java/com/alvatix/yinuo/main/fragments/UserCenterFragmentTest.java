/*
 * Drives MainActivity under Robolectric to check the user-centre tab: its header for a signed-in
 * user, and where its rows lead with and without a login. setUp and tearDown reset the stored
 * token and the cached user models, so each test starts with nobody signed in unless it signs in
 * itself. The helpers work on the tab's own root view: text reads a label from it, and opened
 * clicks a row and returns the class name of the activity that the click started.
 */
package com.alvatix.yinuo.main.fragments;

import static com.alvatix.yinuo.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.alvatix.yinuo.MainActivity;
import com.alvatix.yinuo.TestBackend;
import com.alvatix.yinuo.home.activity.LoanCalculatorActivity;
import com.alvatix.yinuo.login.LoginActivity;
import com.alvatix.yinuo.main.SignedIn;
import com.alvatix.yinuo.main.presenter.UserManager;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.alvatix.yinuo.usercenter.activity.UserMessageActivity;
import com.alvatix.yinuo.usercenter.activity.UserSettingActivity;
import com.velbetia.fire.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The "mine" tab: the masked phone, the score band, the dots, and its rows (login first where
 * a row needs one).
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {

    @Before
    public void setUp() {
        // Called only for its side effect; the returned backend is not kept in this class.
        TestBackend.get();
        PrefUtils.putBoolean("isShowGuid9.3.5", true);
        // With the token cleared, the second test sees the tab as nobody signed in.
        PrefUtils.putString("token", null);
        UserManager.getInstance().clearModel();
    }

    @After
    public void tearDown() {
        // Replies still on their way land first; the next test's user must not find this one's
        // models.
        TestBackend.settle();
        UserManager.getInstance().clearModel();
    }

    /** The tab's own view: the home tab has views of the same ids. */
    private static View mine(MainActivity activity) {
        // findFirst().get() throws if no UserCenterFragment is attached, and getView() is null
        // until the fragment has built its view.
        return activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UserCenterFragment).findFirst().get().getView();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) mine(activity).findViewById(id)).getText().toString();
    }

    private static String opened(MainActivity activity, int row) {
        mine(activity).findViewById(row).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so two calls in a row
        // each see the activity started by their own click; if a click starts nothing it returns
        // null and getComponent() throws.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aSignedInUserSeesTheMaskedPhoneScoreAndDots() throws Exception {
        SignedIn.as("13900000751", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // All three must hold in the same check, so the test goes on only once the phone, the
        // score and the message dot all show together.
        await(() -> "139*****751".equals(text(activity, R.id.tv_phone_number))
                && "345分".equals(text(activity, R.id.tv_score))
                && mine(activity).findViewById(R.id.view_message_red_point).getVisibility() == View.VISIBLE);
        // Read without waiting, because the score above has already arrived; a score of 345 is
        // expected to show this band text.
        assertEquals("有待\n提升", text(activity, R.id.tv_score_status));
        assertEquals(View.GONE, mine(activity).findViewById(R.id.view_point_record).getVisibility());

        assertEquals(UserMessageActivity.class.getName(), opened(activity, R.id.item_my_message));
        assertEquals(UserSettingActivity.class.getName(), opened(activity, R.id.item_setting));
    }

    @Test
    public void rowsThatNeedALoginOpenTheLoginFirst() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No wait is needed: with no token the placeholder score shows as soon as the activity is
        // set up.
        assertEquals("待评估", text(activity, R.id.tv_score));
        assertEquals(LoginActivity.class.getName(), opened(activity, R.id.item_my_message));
        assertEquals(LoginActivity.class.getName(), opened(activity, R.id.item_setting));
        // The loan calculator is the one row here that opens its screen with nobody signed in.
        assertEquals(LoanCalculatorActivity.class.getName(), opened(activity, R.id.rl_loan_calculator));
    }
}
