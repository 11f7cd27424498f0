/*
 * Each test starts with the backend running and the user 13900000761 signed in. The user detail is
 * loaded into the shared UserManager before the settings screen is set up, so the screen reads a
 * filled model. tearDown lets pending replies land and then empties the singleton, so no model
 * carries over to the next test. One test follows the password change into RegisterActivity, built
 * from the captured intent. The other logs out and checks prefs, the manager and the next screen.
 */
package com.alvatix.yinuo.usercenter.activity;

import static com.alvatix.yinuo.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alvatix.yinuo.MainActivity;
import com.alvatix.yinuo.TestBackend;
import com.alvatix.yinuo.login.RegisterActivity;
import com.alvatix.yinuo.main.SignedIn;
import com.alvatix.yinuo.main.presenter.UserCenterPresenter;
import com.alvatix.yinuo.main.presenter.UserManager;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.velbetia.fire.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Account settings: the password change opens the register screen as type 1 for the signed-in
 * phone, and logging out forgets the user and the token.
 */
@RunWith(RobolectricTestRunner.class)
public class UserSettingActivityTest {

    /**
     * Built again in each setUp.
     */
    private UserSettingActivity activity;

    @Before
    public void setUp() throws Exception {
        TestBackend.get();
        SignedIn.as("13900000761", false);
        new UserCenterPresenter().getUserDetail(null);
        await(() -> UserManager.getInstance().getUserInfoModel() != null);
        // Built only after the await, so the screen never binds an empty model.
        activity = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Replies still on their way land first; the next test's user must not find this one's
        // models.
        TestBackend.settle();
        // The order matters: clearing before settle would let a late reply fill the model again.
        UserManager.getInstance().clearModel();
    }

    @Test
    public void changingThePasswordIsForTheSignedInPhone() {
        activity.findViewById(R.id.rl_update_password).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
        RegisterActivity change = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        // Shown masked with the first three and last four digits kept; getPhoneNum below must
        // still return the full number.
        assertEquals("139****0761", ((TextView) change.findViewById(R.id.tv_phone_num)).getText().toString());
        assertEquals("13900000761", change.getPhoneNum());
        assertEquals(activity.getString(R.string.submit), ((TextView) change.findViewById(R.id.btn_register)).getText().toString());
    }

    @Test
    public void loggingOutForgetsTheUserAndTheToken() {
        // This precondition makes the null after logout prove that logout removed the token.
        assertNotNull(PrefUtils.getString("token", null));
        activity.findViewById(R.id.btn_logout).performClick();
        assertNull(PrefUtils.getString("token", null));
        // The uid pref now reads as the default 0.
        assertEquals(0, PrefUtils.getInt("uid", 0));
        assertNull(UserManager.getInstance().getUserInfoModel());
        // With no user, getUserId gives the string "0", not null.
        assertEquals("0", UserManager.getInstance().getUserId());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The screen both starts MainActivity and finishes itself.
        assertTrue(activity.isFinishing());
    }
}
