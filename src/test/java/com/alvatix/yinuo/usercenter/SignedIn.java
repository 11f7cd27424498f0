/*
 * Signs a brand-new user in through the app's own ApiService and InternetUtil, so the app ends up
 * holding that user's token. user() fetches a captcha so the backend holds a code, sends the login
 * SMS request with that code, logs in with the SMS code the backend issued, then asserts that the
 * login succeeded and a token was stored. call subscribes to one request and waits until its
 * response has arrived.
 */
package com.alvatix.yinuo.usercenter;

import static com.alvatix.yinuo.TestBackend.await;
import static org.junit.Assert.assertTrue;

import com.alvatix.yinuo.TestBackend;
import com.alvatix.yinuo.main.presenter.UserManager;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.alvatix.yinuo.utils.ApiService;
import com.alvatix.yinuo.utils.Config;
import com.misc.internet.BaseResponse;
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
 * Signs a new user in by SMS code, as the login screen does, so the app holds its token and uid.
 */
public final class SignedIn {

    /**
     * A static counter, so each call in the same JVM gets a new phone: the first is "13700090001".
     * From 10000 on, %04d no longer pads and the number grows past eleven digits.
     */
    private static int next = 1;

    private SignedIn() {
    }

    /** A new user's phone, signed in. */
    public static String user() throws Exception {
        Backend backend = TestBackend.get();
        String phone = String.format("1370009%04d", next++);
        // Cleared first, so no user model cached by an earlier test carries over.
        UserManager.getInstance().clearModel();
        // Only the request matters: the body is discarded and the code is read on the backend's
        // side through lastKaptchaCode. The response is closed to free the connection.
        new OkHttpClient().newCall(new Request.Builder().url(Config.BASE_URL + "fireeye/common/kaptcha").build())
                .execute().close();
        ApiService api = InternetUtil.create(ApiService.class);
        Map<String, String> map = new HashMap<>();
        map.put("codeType", "1");
        map.put("phone", phone);
        map.put("verifyCode", backend.lastKaptchaCode());
        // Waits for this reply before the login step, because lastSmsCode(phone) can only return
        // the code once the send has been handled.
        call(api.sendLoginMessageCode(InternetUtil.getRequestBody(map)));
        AtomicReference<BaseResponse> login = new AtomicReference<>();
        InternetUtil.subscribe(api.smsLogin(phone, backend.lastSmsCode(phone), "3"), new DataObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                login.set(response);
            }
        }, false, RuntimeEnvironment.getApplication());
        await(() -> login.get() != null);
        // The server's error message becomes the failure text; both a successful reply and a
        // stored token are required.
        assertTrue(login.get().getErrMsg(), login.get().isSuccess() && PrefUtils.getString("token", null) != null);
        return phone;
    }

    /** Sends a request and waits for its whole body. */
    public static BaseResponse call(io.reactivex.Observable<? extends retrofit2.Response<?>> request) {
        AtomicReference<BaseResponse> result = new AtomicReference<>();
        InternetUtil.subscribe(request, new DataObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                result.set(response);
            }
        }, false);
        // result is set only in onNext, so the wait ends once the response has been delivered.
        await(() -> result.get() != null);
        return result.get();
    }
}
