/*
 * Checks, through the MixManager singleton, the identity check, the real-name verification and the
 * tab jump against TestBackend under Robolectric. Each test starts with the backend obtained,
 * UserManager emptied and an unverified phone signed in. A plain Activity is used only to catch
 * the intents that are started. The verification step is asynchronous, so the test polls its
 * callback with await before reading what the backend recorded.
 */
package com.alvatix.yinuo.callback;

import static com.alvatix.yinuo.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alvatix.yinuo.MainActivity;
import com.alvatix.yinuo.MixManager;
import com.alvatix.yinuo.TestBackend;
import com.alvatix.yinuo.credit.activity.NameAuthenticationActivity;
import com.alvatix.yinuo.main.SignedIn;
import com.alvatix.yinuo.main.presenter.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * What MixManager's callers in the other modules expect of the app's adapter: the identity
 * check and verification, and tab jumps.
 */
@RunWith(RobolectricTestRunner.class)
public class MixModelAdapterTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        TestBackend.get();
        // Cleared before signing in, so a model left by an earlier test cannot make the first
        // isVerify pass.
        UserManager.getInstance().clearModel();
        SignedIn.as("13900000771", false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Replies still on their way land first; the next test's user must not find this one's
        // models.
        TestBackend.settle();
        UserManager.getInstance().clearModel();
    }

    @Test
    public void anUnverifiedUserIsSentToVerifyAndVerificationReloadsTheUser() {
        // isVerify answers false and also starts the verification screen, which the next line
        // takes from the shadow's queue of started intents.
        assertFalse(MixManager.getInstance().isVerify(activity));
        Intent verify = shadowOf(activity).getNextStartedActivity();
        assertEquals(NameAuthenticationActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals(14, verify.getIntExtra("type", 0));

        AtomicBoolean called = new AtomicBoolean();
        // The callback only flips the flag, and await polls it, so the assertions run after the
        // reply has arrived.
        MixManager.getInstance().verify("张三", "110101199003070011", "13900000771", o -> called.set(true));
        await(called::get);
        assertEquals("110101199003070011", TestBackend.get().lastRequest("fireeye/app/user/verify").get("certNo"));
        // This becomes true with no new sign-in, so the verify call itself has reloaded the user.
        assertTrue(MixManager.getInstance().isVerify(activity));
    }

    @Test
    public void startMainActivityJumpsToTheTabAndPage() {
        // Both arguments are 1, so neither can pass by chance through getIntExtra's default of 0.
        MixManager.getInstance().startMainActivity(activity, 1, 1);
        Intent tab = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals(1, tab.getIntExtra("type", 0));
        assertEquals(1, tab.getIntExtra("child", 0));
    }
}
