package com.alvatix.yinuo.main;

import com.alvatix.yinuo.TestBackend;
import com.alvatix.yinuo.main.presenter.UserManager;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.alvatix.yinuo.utils.Config;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A user signed in on the stand-in server the way the login screen does it (image code, SMS
 * code, login), with the token, uid and phone saved as the app saves them. For tests of screens
 * that need a login.
 */
public final class SignedIn {

    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    private SignedIn() {
    }

    /**
     * @param verified also verify a real name and ID number, which earns the name item's credit
     * @return the token
     */
    public static String as(String phone, boolean verified) throws IOException {
        UserManager.getInstance().clearModel();
        OkHttpClient client = new OkHttpClient();
        client.newCall(new Request.Builder().url(Config.BASE_URL + "fireeye/common/kaptcha").build()).execute().close();
        post(client, "fireeye/app/login/code/send", RequestBody.create(JSON, "{\"codeType\":\"1\",\"phone\":\"" + phone
                + "\",\"verifyCode\":\"" + TestBackend.get().lastKaptchaCode() + "\"}"), null);
        JsonObject login = post(client, "fireeye/login", new FormBody.Builder().add("username", phone)
                .add("password", TestBackend.get().lastSmsCode(phone)).add("loginMode", "3").build(), null);
        String token = login.get("token").getAsString();
        if (verified) {
            post(client, "fireeye/app/user/verify",
                    RequestBody.create(JSON, "{\"name\":\"张三\",\"certNo\":\"110101199003070011\"}"), token);
        }
        PrefUtils.putString("token", token);
        PrefUtils.putInt("uid", login.get("uid").getAsInt());
        PrefUtils.putString("phone", phone);
        return token;
    }

    private static JsonObject post(OkHttpClient client, String path, RequestBody body, String token) throws IOException {
        Request.Builder request = new Request.Builder().url(Config.BASE_URL + path).post(body);
        if (token != null) {
            request.header("token", token);
        }
        String reply = client.newCall(request.build()).execute().body().string();
        JsonObject envelope = JsonParser.parseString(reply).getAsJsonObject();
        if (!envelope.get("success").getAsBoolean()) {
            throw new IllegalStateException(path + ": " + envelope.get("errMsg").getAsString());
        }
        return envelope.get("data").isJsonObject() ? envelope.getAsJsonObject("data") : null;
    }
}
