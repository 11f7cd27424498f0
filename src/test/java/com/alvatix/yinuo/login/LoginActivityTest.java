/*
 * Drives the code-login screen against the test backend. setUp clears the token and builds a fresh
 * screen, which then loads its captcha picture. Tests type through the type helper, read the image
 * and SMS codes the backend recorded, and check toasts, the send-code countdown, the login
 * button's enabled state and the stored token. tearDown lets outstanding replies land and then
 * clears the user models. The last test destroys screens while their requests are in flight and
 * requires that no exception escapes.
 */
package com.alvatix.yinuo.login;

import static com.alvatix.yinuo.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatix.yinuo.MainActivity;
import com.alvatix.yinuo.TestBackend;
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
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;

/**
 * Code login: the captcha picture, the SMS code with its countdown, and the login itself.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private Backend backend;
    private LoginActivity activity;

    @Before
    public void setUp() {
        backend = TestBackend.get();
        // The token is cleared before the screen is built so it starts logged out.
        PrefUtils.putString("token", null);
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Replies still on their way land first; the next test's user must not find this one's
        // models.
        TestBackend.settle();
        UserManager.getInstance().clearModel();
    }

    /**
     * Types into this test's own screen only, not into screens built inside a test.
     */
    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void smsCodeLoginKeepsTheTokenAndOpensTheTabs() {
        // the captcha picture has arrived: the code on it is the server's last one
        await(() -> ((ImageView) activity.findViewById(R.id.iv_code)).getDrawable() != null);
        type(R.id.et_phone_num, "13900000701");
        // The image code has to match the picture just loaded; fetching another picture first
        // would change lastKaptchaCode.
        type(R.id.et_iv_code, backend.lastKaptchaCode());
        activity.findViewById(R.id.fl_msg_code).performClick();
        await(() -> backend.lastSmsCode("13900000701") != null);
        // The countdown text appears once the code is sent and starts at 120 seconds.
        await(() -> ((TextView) activity.findViewById(R.id.tv_msg_code)).getText().toString().equals("120秒后重发"));
        // codeType 1 marks a login code.
        assertEquals("1", backend.lastRequest("fireeye/app/login/code/send").get("codeType"));

        // The login button stays disabled until an SMS code is typed; typing alone enables it.
        assertFalse(activity.findViewById(R.id.btn_login).isEnabled());
        type(R.id.et_msg_code, backend.lastSmsCode("13900000701"));
        assertTrue(activity.findViewById(R.id.btn_login).isEnabled());
        activity.findViewById(R.id.btn_login).performClick();

        await(() -> PrefUtils.getString("token", null) != null);
        // A successful login starts MainActivity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The login screen finishes after starting the tabs.
        await(activity::isFinishing);
    }

    @Test
    public void aWrongPhoneOrMissingImageCodeSendsNoCode() {
        // A seven-digit number is refused with a phone-number toast before any code is requested.
        type(R.id.et_phone_num, "1390000");
        activity.findViewById(R.id.fl_msg_code).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        type(R.id.et_phone_num, "13900000702");
        // With a valid phone but no image code, the screen asks for the image code and sends
        // nothing, so no SMS code is recorded.
        activity.findViewById(R.id.fl_msg_code).performClick();
        assertEquals("请输入图形验证码", ShadowToast.getTextOfLatestToast());
        assertNull(backend.lastSmsCode("13900000702"));
    }

    @Test
    public void answersThatArriveAfterTheScreenClosedAreNoCrash() {
        assertEquals(List.of(), TestBackend.crashesWhile(() -> {
            // a login that succeeds after its screen has gone
            await(() -> ((ImageView) activity.findViewById(R.id.iv_code)).getDrawable() != null);
            type(R.id.et_phone_num, "13900000703");
            type(R.id.et_iv_code, backend.lastKaptchaCode());
            activity.findViewById(R.id.fl_msg_code).performClick();
            await(() -> backend.lastSmsCode("13900000703") != null);
            // A second screen logs in with the SMS code sent from the first; its image code is
            // 0000 and the login still succeeds, as the token wait shows.
            ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
            ((EditText) login.get().findViewById(R.id.et_phone_num)).setText("13900000703");
            ((EditText) login.get().findViewById(R.id.et_iv_code)).setText("0000");
            ((EditText) login.get().findViewById(R.id.et_msg_code)).setText(backend.lastSmsCode("13900000703"));
            login.get().findViewById(R.id.btn_login).performClick();
            // The screen is destroyed right after the click, without waiting for the login reply.
            login.pause().stop().destroy();
            await(() -> PrefUtils.getString("token", null) != null);
            // Lets the login's remaining callbacks run before the second case starts.
            TestBackend.settle();

            // a code request refused (a wrong image code) after its screen has gone
            ActivityController<LoginActivity> refused = Robolectric.buildActivity(LoginActivity.class).setup();
            ((EditText) refused.get().findViewById(R.id.et_phone_num)).setText("13900000704");
            ((EditText) refused.get().findViewById(R.id.et_iv_code)).setText("0000");
            // The code request goes out with a wrong image code and the screen is destroyed
            // without waiting for the reply.
            refused.get().findViewById(R.id.fl_msg_code).performClick();
            refused.pause().stop().destroy();
        }));
        // The refusal from the destroyed screen's request still shows as a toast with the server's
        // wrong-image-code message.
        assertEquals("图形验证码错误", ShadowToast.getTextOfLatestToast());
    }
}
