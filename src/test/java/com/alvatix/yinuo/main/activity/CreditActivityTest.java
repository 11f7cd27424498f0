/*
 * Opens CreditActivity, whose credit part sits in the fl_content container, against the shared
 * TestBackend and checks where its taps lead by reading the intents it starts. Signed-in tests log
 * in through SignedIn, with or without name verification, which decides whether a data source goes
 * straight to the query screen or through the name check first. setUp clears the token so each
 * test starts logged out unless it signs in. tearDown settles pending replies and clears
 * UserManager's models so one test's user does not leak into the next.
 */
package com.alvatix.yinuo.main.activity;

import static com.alvatix.yinuo.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alvatix.yinuo.TestBackend;
import com.alvatix.yinuo.credit.activity.CreditQueryActivity;
import com.alvatix.yinuo.credit.activity.NameAuthenticationActivity;
import com.alvatix.yinuo.credit.activity.PreRiskReportActivity;
import com.alvatix.yinuo.login.LoginActivity;
import com.alvatix.yinuo.main.SignedIn;
import com.alvatix.yinuo.main.presenter.UserManager;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.velbetia.fire.R;


import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The credit query hub in its own screen: report tiles and the data-source grid, each opening
 * its flow; a tile needs a login.
 */
@RunWith(RobolectricTestRunner.class)
public class CreditActivityTest {

    @Before
    public void setUp() {
        TestBackend.get();
        // A null token is the logged-out state the last two tests rely on.
        PrefUtils.putString("token", null);
    }

    @After
    public void tearDown() {
        // Replies still on their way land first; the next test's user must not find this one's
        // models.
        TestBackend.settle();
        UserManager.getInstance().clearModel();
    }

    @Test
    public void tilesAndDataSourcesOpenTheirFlows() throws Exception {
        // verified is true, so the first data source skips the name check.
        SignedIn.as("13900000731", true);
        CreditActivity activity = Robolectric.buildActivity(CreditActivity.class).setup().get();
        RecyclerView sources = activity.findViewById(R.id.credit_recyclerview);
        // The grid fills only after the backend replies; five sources are expected.
        await(() -> sources.getChildCount() == 5);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_sign_title).getVisibility());

        activity.findViewById(R.id.img_professional_credit_report).performClick();
        // The tile starts its screen at once, with no reply to wait for, and passes type 3.
        Intent tile = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreRiskReportActivity.class.getName(), tile.getComponent().getClassName());
        assertEquals(3, tile.getIntExtra("type", 0));

        // 学历查询: the verified user goes straight to the query screen
        sources.getChildAt(0).performClick();
        // Unlike the tile, this start waits on a reply, so the non-consuming peek is polled first.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent query = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreditQueryActivity.class.getName(), query.getComponent().getClassName());
        assertEquals(11, query.getIntExtra("reportType", 0));
        assertEquals(1, query.getIntExtra("sourceType", 0));
    }

    @Test
    public void aDataSourceCarriesItsReportThroughTheNameCheck() throws Exception {
        // An unverified user, so the same source is routed through the name check.
        SignedIn.as("13900000732", false);
        CreditActivity activity = Robolectric.buildActivity(CreditActivity.class).setup().get();
        RecyclerView sources = activity.findViewById(R.id.credit_recyclerview);
        await(() -> sources.getChildCount() == 5);
        sources.getChildAt(0).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent name = shadowOf(activity).getNextStartedActivity();
        assertEquals(NameAuthenticationActivity.class.getName(), name.getComponent().getClassName());
        // The name check gets the same reportType and sourceType as the query screen did for the
        // verified user, so the flow can carry on to the same report.
        assertEquals(11, name.getIntExtra("reportType", 0));
        assertEquals(1, name.getIntExtra("sourceType", 0));
    }

    @Test
    public void theReportListArrivingAfterThePartClosedIsDropped() {
        CreditActivity activity = Robolectric.buildActivity(CreditActivity.class).setup().get();
        FragmentManager fragments = activity.getSupportFragmentManager();
        // The credit fragment hosted in fl_content, whose view asks for the report list.
        Fragment credit = fragments.findFragmentById(R.id.fl_content);
        // Its view made again asks for the list once more; the part closes before the reply.
        fragments.beginTransaction().detach(credit).commitNow();
        // Re-attaching rebuilds the view, which sends the list request once more.
        fragments.beginTransaction().attach(credit).commitNow();
        // The fragment is removed before that reply arrives.
        fragments.beginTransaction().remove(credit).commitNow();
        // The block is empty: the check rests on replies already in flight landing while
        // crashesWhile runs, and expects no exceptions from them.
        assertEquals(List.of(), TestBackend.crashesWhile(() -> { }));
    }

    @Test
    public void aTileAsksALoggedOutUserToLogIn() {
        CreditActivity activity = Robolectric.buildActivity(CreditActivity.class).setup().get();
        // No sign-in here, so the token is still the null that setUp left.
        activity.findViewById(R.id.ll_loan_detect_report).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
