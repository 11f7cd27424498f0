package com.alvatix.yinuo.usercenter;

import static com.alvatix.yinuo.TestBackend.await;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
 * What the user centre's tests share: a signed-in user (as the code login leaves one: token, uid
 * and phone stored) and finding a view by its text.
 */
public final class UserCentreTestSupport {

    private UserCentreTestSupport() {
    }

    /** Signs the phone in with an SMS code, creating the account on first use, after a logout. */
    public static void login(String phone) throws Exception {
        Backend backend = TestBackend.get();
        UserManager.getInstance().clearModel();
        PrefUtils.putString("token", null);
        ApiService api = InternetUtil.create(ApiService.class);
        new OkHttpClient().newCall(new Request.Builder().url(Config.BASE_URL + "fireeye/common/kaptcha").build())
                .execute().close();
        Map<String, String> map = new HashMap<>();
        map.put("codeType", "1");
        map.put("phone", phone);
        map.put("verifyCode", backend.lastKaptchaCode());
        AtomicReference<BaseResponse> sent = new AtomicReference<>();
        InternetUtil.subscribe(api.sendLoginMessageCode(InternetUtil.getRequestBody(map)), observer(sent), false);
        await(() -> sent.get() != null);
        AtomicReference<BaseResponse> login = new AtomicReference<>();
        InternetUtil.subscribe(api.smsLogin(phone, backend.lastSmsCode(phone), "3"), observer(login), false,
                RuntimeEnvironment.getApplication());
        await(() -> login.get() != null);
    }

    /** Real-name verification of the signed-in user, which earns the name item's credit. */
    public static void verifyName(String name, String certNo) {
        Map<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("certNo", certNo);
        AtomicReference<BaseResponse> verified = new AtomicReference<>();
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).userVerify(InternetUtil.getRequestBody(map)),
                observer(verified), false);
        await(() -> verified.get() != null);
    }

    private static DataObserver<BaseResponse> observer(final AtomicReference<BaseResponse> result) {
        return new DataObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                result.set(response);
            }
        };
    }

    /** The first shown view under root whose text is the given one, or null. */
    public static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())
                && root.getVisibility() == View.VISIBLE) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
