/*
 * Drives the registration and password screens through Robolectric against the shared TestBackend,
 * so requests reach the backend and assertions read back what it recorded. The first test walks
 * the whole chain: login opens register for a result, register opens the captcha popup, the
 * popup's ticket comes back as a result and triggers the SMS send, and the finished registration
 * hands the phone back to login. solveCaptchaPage plays the human side of the captcha over plain
 * HTTP, using the code the backend last generated. The other tests cover the local password checks
 * and a password-change reply that lands after the screen is destroyed.
 */
package com.alvatix.yinuo.login;

import static com.alvatix.yinuo.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.alvatix.yinuo.TestBackend;
import com.alvatix.yinuo.utils.Config;
import com.google.gson.JsonParser;
import com.velbetia.fire.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Register, with its captcha step, and the password rules it refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private Backend backend;

    @Before
    public void setUp() {
        // lastKaptchaCode, lastSmsCode and lastRequest below all read from this instance.
        backend = TestBackend.get();
    }

    /**
     * Sets the text directly, with no key events; it throws ClassCastException if the id is not an
     * EditText.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** What a person does on the captcha page: reads the picture and answers it. */
    private String solveCaptchaPage(String jsurl) throws Exception {
        // A client of its own, so these steps run outside the activity under test.
        OkHttpClient client = new OkHttpClient();
        // Fetches the page the popup would load and checks that it points at the image endpoint,
        // which shows it is the captcha page.
        String page = client.newCall(new Request.Builder().url(jsurl).build()).execute().body().string();
        assertTrue(page.contains("fireeye/common/kaptcha"));
        // Fetching the image is what gives lastKaptchaCode a value, so this must come before the
        // answer is built; the response is closed because its body is not needed.
        client.newCall(new Request.Builder().url(Config.BASE_URL + "fireeye/common/kaptcha").build()).execute().close();
        RequestBody answer = RequestBody.create(MediaType.parse("application/json"),
                "{\"verifyCode\":\"" + backend.lastKaptchaCode() + "\"}");
        // On success the reply's data object carries the ticket that the popup would otherwise
        // receive from the page.
        String reply = client.newCall(new Request.Builder().url(Config.BASE_URL + "fireeye/captcha/verify").post(answer).build())
                .execute().body().string();
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data").get("ticket").getAsString();
    }

    @Test
    public void registerPassesTheCaptchaAndHandsThePhoneBackToLogin() throws Exception {
        // setup() runs create, start and resume, so the title bar and its views exist.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // the title bar's "注册"
        android.view.View right = findText(login.getTitleBarView(), "注册");
        // findText walks the title bar's view tree for the TextView showing that label.
        right.performClick();
        // getNext… consumes the recorded start, so later calls only see newer ones.
        ShadowActivity.IntentForResult toRegister = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(RegisterActivity.class.getName(), toRegister.intent.getComponent().getClassName());

        // Built from the very intent login sent, so register sees the same extras.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister.intent).setup().get();
        type(register, R.id.et_phone_num, "13900000711");
        register.findViewById(R.id.tv_get_msg_code).performClick();
        // The popup is started only after an asynchronous step, so the non-consuming peek is
        // polled before the start is taken.
        await(() -> shadowOf(register).peekNextStartedActivityForResult() != null);
        Intent toCaptcha = shadowOf(register).getNextStartedActivityForResult().intent;
        assertEquals(VerifyPopupActivity.class.getName(), toCaptcha.getComponent().getClassName());

        VerifyPopupActivity popup = Robolectric.buildActivity(VerifyPopupActivity.class, toCaptcha).setup().get();
        WebView web = popup.findViewById(R.id.web_view);
        assertEquals(toCaptcha.getStringExtra("jsurl"), shadowOf(web).getLastLoadedUrl());
        String ticket = solveCaptchaPage(toCaptcha.getStringExtra("jsurl"));
        // Simulates the page navigating to the app's own scheme with ticket and randstr; the
        // popup's WebViewClient handles it, sets RESULT_OK and finishes, as the next two checks
        // confirm.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yinuo://captcha?ticket=" + ticket + "&randstr=ab12");
        assertTrue(popup.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(popup).getResultCode());

        // Delivers the popup's result to register as Android would; this is what starts the SMS
        // send.
        shadowOf(register).receiveResult(toCaptcha, Activity.RESULT_OK, shadowOf(popup).getResultIntent());
        await(() -> backend.lastSmsCode("13900000711") != null);
        // The register flow sends codeType 0; the password-change test below expects 2.
        assertEquals("0", backend.lastRequest("fireeye/sms/code/send").get("codeType"));

        type(register, R.id.et_msg_code, backend.lastSmsCode("13900000711"));
        // "abc123" is six characters and mixes letters with digits, so it passes both rules
        // checked in the second test.
        type(register, R.id.et_password, "abc123");
        register.findViewById(R.id.btn_register).performClick();
        // Registration finishes only after the backend replies, so finishing is polled.
        await(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals("A123", backend.lastRequest("fireeye/register").get("registerSource"));

        // Hands register's result intent back to login, which fills its phone field from it.
        shadowOf(login).receiveResult(toRegister.intent, Activity.RESULT_OK, shadowOf(register).getResultIntent());
        assertEquals("13900000711", ((EditText) login.findViewById(R.id.et_phone_num)).getText().toString());
    }

    /**
     * Depth-first search that checks a view before its children and returns the first TextView
     * whose text equals the label, or null; contentEquals compares character content, so styled
     * text still matches.
     */
    private static android.view.View findText(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aPasswordWithoutDigitsOrOfTheWrongLengthIsRefused() {
        // With type 2 the submit goes to password/forget, which the last check of this test looks
        // at.
        Intent intent = new Intent().putExtra("type", 2);
        RegisterActivity forgot = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        type(forgot, R.id.et_phone_num, "13900000712");
        type(forgot, R.id.et_msg_code, "123456");
        // "abc12" has five characters, one short of the minimum, so the length rule fires first.
        type(forgot, R.id.et_password, "abc12");
        forgot.findViewById(R.id.btn_register).performClick();
        assertEquals("密码必须是6到16位之间", ShadowToast.getTextOfLatestToast());
        // "abcdefg" has seven characters, passing the length rule but failing the
        // letters-and-digits rule.
        type(forgot, R.id.et_password, "abcdefg");
        forgot.findViewById(R.id.btn_register).performClick();
        assertEquals("密码必须是字母和数字组合", ShadowToast.getTextOfLatestToast());
        java.util.Map<String, String> sent = backend.lastRequest("fireeye/password/forget");
        // Either nothing reached password/forget or it was not for this phone: both refusals
        // happen before any request.
        assertTrue(sent == null || !"13900000712".equals(sent.get("phone")));
    }

    @Test
    public void aPasswordChangeAnsweredAfterTheScreenClosedIsNoCrash() throws Exception {
        // Signs in through SignedIn so the change-password mode (type 1) has a saved phone and
        // token to work with.
        com.alvatix.yinuo.main.SignedIn.as("13900000713", false);
        ActivityController<RegisterActivity> controller =
                Robolectric.buildActivity(RegisterActivity.class, new Intent().putExtra("type", 1)).setup();
        RegisterActivity change = controller.get();
        // The captcha page is solved directly, with no popup involved.
        String ticket = solveCaptchaPage(Config.BASE_URL + "fireeye/captcha/page?clientType=4");
        // Calls the presenter directly, skipping the popup round trip.
        change.getPresenter().sendMessageCode(change.getPhoneNum(), ticket);
        // The countdown text appears only once the send reply has arrived.
        await(() -> "120秒后重发".contentEquals(((android.widget.TextView) change.findViewById(R.id.tv_get_msg_code)).getText()));
        // The change-password flow sends codeType 2.
        assertEquals("2", backend.lastRequest("fireeye/sms/code/send").get("codeType"));
        type(change, R.id.et_msg_code, backend.lastSmsCode("13900000713"));
        type(change, R.id.et_password, "abc1234");

        // An empty list from crashesWhile means that destroying the screen while the request was
        // in flight caused no crash when the reply landed.
        assertEquals(List.of(), TestBackend.crashesWhile(() -> {
            change.findViewById(R.id.btn_register).performClick();
            // The screen goes through pause, stop and destroy right after submitting, before the
            // reply comes back.
            controller.pause().stop().destroy();
            // The success toast still appears, which shows the late reply was handled.
            await(() -> "修改密码成功".equals(ShadowToast.getTextOfLatestToast()));
        }));
    }
}
