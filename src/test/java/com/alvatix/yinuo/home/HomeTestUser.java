/*
 * Logs a phone in the way the login screen does. The helper clears the user model and requests a
 * captcha so the server issues a code, then reads that code back from the server. It sends the SMS
 * request with it and logs in with the SMS code the server recorded. Each call goes through
 * InternetUtil and waits for its first answer, and login returns once a token is stored in
 * preferences.
 */
package com.alvatix.yinuo.home;

import static com.alvatix.yinuo.TestBackend.await;

import com.alvatix.yinuo.TestBackend;
import com.alvatix.yinuo.main.presenter.UserManager;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.alvatix.yinuo.utils.ApiService;
import com.alvatix.yinuo.utils.Config;
import com.misc.internet.DataObserver;
import com.misc.internet.InternetUtil;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Signs a phone in with the SMS code, as the login screen does, so the app holds its token and uid.
 */
public final class HomeTestUser {

    private HomeTestUser() {
    }

    public static void login(String phone) throws Exception {
        Backend backend = TestBackend.get();
        // Clears any user left from earlier, so the token checked at the end belongs to this
        // login.
        UserManager.getInstance().clearModel();
        ApiService api = InternetUtil.create(ApiService.class);
        // Only the side effect matters: the server issues a captcha code, which is then read back
        // from it; the response is closed unread.
        new OkHttpClient().newCall(new Request.Builder().url(Config.BASE_URL + "fireeye/common/kaptcha").build())
                .execute().close();
        Map<String, String> map = new HashMap<>();
        map.put("codeType", "1");
        map.put("phone", phone);
        map.put("verifyCode", backend.lastKaptchaCode());
        call(api.sendLoginMessageCode(InternetUtil.getRequestBody(map)), false);
        // The login call is subscribed with the application context, unlike the SMS request.
        call(api.smsLogin(phone, backend.lastSmsCode(phone), "3"), true);
        // The token is stored after the login answer is handled, so it is awaited apart from that
        // answer.
        await(() -> PrefUtils.getString("token", null) != null);
    }

    /**
     * Subscribes with an observer that stores the first value and blocks via await until one
     * arrives.
     */
    private static void call(io.reactivex.Observable<? extends retrofit2.Response<?>> request, boolean login) {
        AtomicReference<Object> result = new AtomicReference<>();
        DataObserver<Object> observer = new DataObserver<Object>() {
            @Override
            public void onNext(Object o) {
                result.set(o);
            }
        };
        if (login) {
            InternetUtil.subscribe(request, observer, false, RuntimeEnvironment.getApplication());
        } else {
            InternetUtil.subscribe(request, observer, false);
        }
        await(() -> result.get() != null);
    }
}
