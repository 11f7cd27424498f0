package com.alvatix.yinuo.main.presenter;

import com.alvatix.yinuo.TestBackend;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.alvatix.yinuo.model.main.UserInfoModel;
import com.alvatix.yinuo.utils.Config;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Signs a phone in with the SMS login code against the backend stand-in (an account is opened on
 * first sign-in), keeps the token as the app does and caches the user's info in UserManager.
 */
public final class SignedInUser {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private SignedInUser() {
    }

    public static void signIn(String phone) throws Exception {
        signIn(phone, null, null);
    }

    /**
     * Signs in, and when a name is given first passes the real-name check with it and the ID
     * number.
     */
    public static void signIn(String phone, String name, String idNumber) throws Exception {
        TestBackend.get();
        call(new Request.Builder().url(Config.BASE_URL + "fireeye/common/kaptcha"), null);
        JsonObject send = new JsonObject();
        send.addProperty("codeType", "1");
        send.addProperty("phone", phone);
        send.addProperty("verifyCode", TestBackend.get().lastKaptchaCode());
        call(new Request.Builder().url(Config.BASE_URL + "fireeye/app/login/code/send"),
                RequestBody.create(MediaType.parse("application/json"), send.toString()));
        JsonObject login = call(new Request.Builder().url(Config.BASE_URL + "fireeye/login"), new FormBody.Builder()
                .add("username", phone).add("password", TestBackend.get().lastSmsCode(phone)).add("loginMode", "3").build());
        PrefUtils.putString("token", login.getAsJsonObject("data").get("token").getAsString());
        PrefUtils.putInt("uid", login.getAsJsonObject("data").get("uid").getAsInt());
        if (name != null) {
            JsonObject verify = new JsonObject();
            verify.addProperty("name", name);
            verify.addProperty("certNo", idNumber);
            call(new Request.Builder().url(Config.BASE_URL + "fireeye/app/user/verify").header("token", PrefUtils.getString("token", null)),
                    RequestBody.create(MediaType.parse("application/json"), verify.toString()));
        }
        JsonObject info = call(new Request.Builder().url(Config.BASE_URL + "fireeye/app/user/info")
                .header("token", PrefUtils.getString("token", null)), null);
        UserManager.getInstance().setUserModel(new Gson().fromJson(info.get("data"), UserInfoModel.class));
    }

    private static JsonObject call(Request.Builder request, RequestBody body) throws Exception {
        if (body != null) {
            request.post(body);
        }
        try (okhttp3.Response response = CLIENT.newCall(request.build()).execute()) {
            String text = response.body().string();
            return text.startsWith("{") ? new Gson().fromJson(text, JsonObject.class) : null;
        }
    }
}
