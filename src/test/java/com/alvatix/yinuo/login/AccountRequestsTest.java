/*
 * Sends sign-up, code and sign-in requests straight through ApiService built by InternetUtil, with
 * no screen, and checks replies and stored preferences. captchaTicket fetches the captcha picture
 * so the backend records its code, then posts that code to get a ticket. register needs that
 * ticket to send the SMS code, then registers with the code the backend recorded. The generic call
 * helper subscribes and waits until onNext has delivered a value, then returns it; the wrong-code
 * test subscribes directly and watches the toast instead.
 */
package com.alvatix.yinuo.login;

import static com.alvatix.yinuo.TestBackend.await;
import static com.alvatix.yinuo.TestBackend.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alvatix.yinuo.TestBackend;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.alvatix.yinuo.model.main.UserInfoModel;
import com.alvatix.yinuo.utils.ApiService;
import com.alvatix.yinuo.utils.Config;
import com.google.gson.internal.LinkedTreeMap;
import com.misc.internet.BaseResponse;
import com.misc.internet.DataObserver;
import com.misc.internet.InternetUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Sign-up and sign-in as the login and register presenters send them, through ApiService and
 * InternetUtil against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRequestsTest {

    /**
     * Set afresh for each test in setUp.
     */
    private Backend backend;
    private ApiService api;

    @Before
    public void setUp() {
        backend = TestBackend.get();
        api = InternetUtil.create(ApiService.class);
        // Clearing the token makes requests go out unauthenticated and lets the login test tell
        // that a new token was stored.
        PrefUtils.putString("token", null);
    }

    /** What the captcha page does for a person: read the picture, answer it, get a ticket. */
    private String captchaTicket() throws Exception {
        // Only the GET matters: it makes the backend draw and record a code; the response is
        // closed unread.
        OkHttpClient client = new OkHttpClient();
        client.newCall(new Request.Builder().url(Config.BASE_URL + "fireeye/common/kaptcha").build()).execute().close();
        Map<String, String> map = new HashMap<>();
        // lastKaptchaCode gives the code of the most recent picture, so the fetch just above has
        // to come first.
        map.put("verifyCode", backend.lastKaptchaCode());
        BaseResponse<LinkedTreeMap<String, Object>> answer =
                call(InternetUtil.create(CaptchaApi.class).verify(InternetUtil.getRequestBody(map)));
        // The data is an untyped Gson map, so the ticket is read by key and cast.
        return (String) answer.getData().get("ticket");
    }

    /**
     * Retrofit interface for the captcha check, built by InternetUtil like ApiService, so its
     * reply reaches onNext as the BaseResponse body.
     */
    interface CaptchaApi {
        @retrofit2.http.POST("fireeye/captcha/verify")
        io.reactivex.Observable<retrofit2.Response<BaseResponse<LinkedTreeMap<String, Object>>>> verify(@retrofit2.http.Body okhttp3.RequestBody body);
    }

    @SuppressWarnings("unchecked")
    private static <T> T call(io.reactivex.Observable<? extends retrofit2.Response<?>> request) {
        AtomicReference<Object> result = new AtomicReference<>();
        InternetUtil.subscribe(request, new DataObserver<Object>() {
            @Override
            public void onNext(Object o) {
                result.set(o);
            }
        }, false);
        // Waits until onNext has stored a value; a reply that never reaches onNext leaves this
        // wait unsatisfied.
        await(() -> result.get() != null);
        return (T) result.get();
    }

    private void register(String phone, String pwd) throws Exception {
        Map<String, String> send = new HashMap<>();
        // codeType 0 asks for a registration code; the login code below uses 1.
        send.put("codeType", "0");
        send.put("phone", phone);
        // Each code request gets a fresh ticket from a new captcha.
        send.put("ticket", captchaTicket());
        BaseResponse sent = call(api.sendMessageCode(InternetUtil.getRequestBody(send)));
        // The server's errMsg is the assertion message, so a refusal shows its reason.
        assertTrue(sent.getErrMsg(), sent.isSuccess());

        Map<String, String> map = new HashMap<>();
        // The SMS code is read from what the backend recorded for this phone.
        map.put("code", backend.lastSmsCode(phone));
        map.put("phone", phone);
        map.put("pwd", pwd);
        map.put("registerSource", "A123");
        map.put("device", "1");
        BaseResponse registered = call(api.register(InternetUtil.getRequestBody(map)));
        assertTrue(registered.getErrMsg(), registered.isSuccess());
    }

    private void sendLoginCode(String phone) throws Exception {
        OkHttpClient client = new OkHttpClient();
        // The login code needs no ticket: the picture's code goes in directly as verifyCode.
        client.newCall(new Request.Builder().url(Config.BASE_URL + "fireeye/common/kaptcha").build()).execute().close();
        Map<String, String> map = new HashMap<>();
        map.put("codeType", "1");
        map.put("phone", phone);
        map.put("verifyCode", backend.lastKaptchaCode());
        BaseResponse sent = call(api.sendLoginMessageCode(InternetUtil.getRequestBody(map)));
        assertTrue(sent.getErrMsg(), sent.isSuccess());
    }

    @Test
    public void registeredUserLogsInWithTheSmsCodeAndKeepsTheToken() throws Exception {
        register("13900000001", "abc123");
        sendLoginCode("13900000001");

        AtomicReference<BaseResponse> login = new AtomicReference<>();
        Application app = RuntimeEnvironment.getApplication();
        // The login reply stores token, uid and phone in preferences, as the checks below show.
        InternetUtil.subscribe(api.smsLogin("13900000001", backend.lastSmsCode("13900000001"), "3"),
                new DataObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        login.set(response);
                    }
                }, false, app);
        await(() -> login.get() != null);
        assertNotNull(PrefUtils.getString("token", null));
        assertTrue(PrefUtils.getInt("uid", 0) > 0);
        assertEquals("13900000001", PrefUtils.getString("phone", null));

        AtomicReference<UserInfoModel> info = new AtomicReference<>();
        InternetUtil.subscribe(api.getUserInfo(), new DataObserver<UserInfoModel>() {
            @Override
            public void onNext(UserInfoModel model) {
                info.set(model);
            }
        }, true);
        await(() -> info.get() != null);
        // After registering by phone, the user's name is that phone number.
        assertEquals("13900000001", info.get().getName());
    }

    @Test
    public void aWrongSmsCodeIsRefusedWithTheServersMessage() throws Exception {
        sendLoginCode("13900000002");
        // Chooses a six-digit code that differs from the real one: 000000 unless that happens to
        // be the code sent.
        String wrong = "000000".equals(backend.lastSmsCode("13900000002")) ? "111111" : "000000";
        AtomicReference<Object> reached = new AtomicReference<>();
        InternetUtil.subscribe(api.smsLogin("13900000002", wrong, "3"),
                new DataObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        reached.set(response);
                    }
                }, false, RuntimeEnvironment.getApplication());
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // Lets remaining callbacks run, so a late onNext or token write would still show up in the
        // checks below.
        settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // The refused login reaches no onNext and stores no token.
        assertNull(reached.get());
        assertNull(PrefUtils.getString("token", null));
    }

    @Test
    public void aPhoneCanRegisterOnlyOnce() throws Exception {
        register("13900000003", "abc123");
        Map<String, String> send = new HashMap<>();
        send.put("codeType", "0");
        send.put("phone", "13900000003");
        send.put("ticket", captchaTicket());
        // The phone registered above asks for a registration code again, with its own new ticket.
        BaseResponse sent = call(api.sendMessageCode(InternetUtil.getRequestBody(send)));
        assertFalse(sent.isSuccess());
        // The refusal carries the server's already-registered message.
        assertEquals("该手机号已注册", sent.getErrMsg());
    }
}
