package com.alvatix.loanproduct;

import com.alvatix.yinuo.MixManager;
import com.alvatix.yinuo.listener.MixListener;
import com.alvatix.yinuo.main.presenter.UserManager;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.alvatix.yinuo.model.main.UserInfoModel;
import com.alvatix.yinuo.utils.Config;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import backend.Backend;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * What the loan screens need from outside their area: a signed-in user on the stand-in, and a
 * MixManager listener that hands on the user, the tag list and the classes a test names (the
 * MixModelAdapter plays this part in the app).
 */
public final class LoanTestSupport {

    /** The signed-in user as MixManager hands it, null when signed out. */
    public static UserInfoModel user;
    /** Classes MixManager hands out by getter name, e.g. "getPersonInfoVerifyClass". */
    public static final Map<String, Class<?>> classes = new HashMap<>();

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static int nextPhone = 0;

    private LoanTestSupport() {
    }

    /** Signs out, forgets the tag list and puts the listener in place. */
    public static void reset() {
        user = null;
        classes.clear();
        PrefUtils.putString("token", null);
        UserManager.getInstance().setProductTagListModel(null);
        MixManager.getInstance().setMixListener(Proxy.newProxyInstance(MixListener.class.getClassLoader(),
                new Class<?>[]{MixListener.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getUserInfoModel":
                            return user;
                        case "isHaveUserInfoModel":
                        case "isVerify":
                            return user != null;
                        case "getUserId":
                            return String.valueOf(PrefUtils.getInt("uid", 0));
                        case "getProductTagListModel":
                            return UserManager.getInstance().getProductTagListModel();
                        default:
                            return method.getReturnType() == Class.class ? classes.get(method.getName()) : null;
                    }
                }));
    }

    /** Takes the listener and the tag list away again (the app's own come back) and signs out. */
    public static void restore() throws Exception {
        java.lang.reflect.Field listener = MixManager.class.getDeclaredField("mMixListener");
        listener.setAccessible(true);
        listener.set(MixManager.getInstance(), null);
        UserManager.getInstance().setProductTagListModel(null);
        PrefUtils.putString("token", null);
    }

    /** Signs a new phone in with an SMS code, as the login screen does; the token goes to prefs. */
    public static String login(Backend backend) throws Exception {
        String phone = String.format("1390009%04d", nextPhone++);
        UserManager.getInstance().clearModel();
        call("GET", "fireeye/common/kaptcha", null, null);
        call("POST", "fireeye/app/login/code/send", "{\"phone\":\"" + phone + "\",\"verifyCode\":\"" + backend.lastKaptchaCode() + "\"}", null);
        JsonObject data = call("POST", "fireeye/login", "{\"username\":\"" + phone + "\",\"password\":\""
                + backend.lastSmsCode(phone) + "\",\"loginMode\":\"3\"}", null).getAsJsonObject("data");
        String token = data.get("token").getAsString();
        PrefUtils.putString("token", token);
        PrefUtils.putInt("uid", data.get("uid").getAsInt());
        user = new UserInfoModel();
        user.setName(phone);
        user.setLoanAttention("0");
        return token;
    }

    /** Verifies the signed-in user's real name on the server (it earns the name item's limit). */
    public static void verifyName(String token) throws Exception {
        String id = "11010119900307123";
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        id += "10X98765432".charAt(sum % 11);
        call("POST", "fireeye/app/user/verify", "{\"name\":\"张三\",\"certNo\":\"" + id + "\"}", token);
        user.setRealityName("张三");
        user.setIdNumber(id);
    }

    /** Whether a TextView under root shows the text. */
    public static boolean shows(android.view.View root, String text) {
        if (root instanceof android.widget.TextView) {
            return text.equals(((android.widget.TextView) root).getText().toString());
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A request to the stand-in with the token; answers the envelope, failing on a refusal. */
    public static JsonObject call(String method, String path, String json, String token) throws Exception {
        Request.Builder request = new Request.Builder().url(Config.BASE_URL + path);
        if (token != null) {
            request.header("token", token);
        }
        if (json != null) {
            request.method(method, RequestBody.create(MediaType.parse("application/json"), json));
        }
        try (okhttp3.Response response = CLIENT.newCall(request.build()).execute()) {
            String body = response.body().string();
            if (!body.startsWith("{")) {
                return new JsonObject();
            }
            JsonObject envelope = JsonParser.parseString(body).getAsJsonObject();
            if (!envelope.get("success").getAsBoolean()) {
                throw new AssertionError(path + ": " + envelope.get("errMsg"));
            }
            return envelope;
        }
    }
}
