package com.alvatix.yinuo.main.presenter;

import com.alvatix.yinuo.TestBackend;
import com.alvatix.yinuo.main.SignedIn;
import com.alvatix.yinuo.model.main.UserInfoModel;
import com.alvatix.yinuo.utils.Config;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * A user signed in as SignedIn does it, with the user's info cached in UserManager as the app
 * caches it after login, for screens that read the name, ID and phone from there.
 */
public final class SignedInUser {

    private SignedInUser() {
    }

    /**
     * @param verified also pass the real-name check (张三)
     */
    public static void signIn(String phone, boolean verified) throws Exception {
        TestBackend.get();
        String token = SignedIn.as(phone, verified);
        Request request = new Request.Builder().url(Config.BASE_URL + "fireeye/app/user/info").header("token", token).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject body = new Gson().fromJson(response.body().string(), JsonObject.class);
            UserManager.getInstance().setUserModel(new Gson().fromJson(body.get("data"), UserInfoModel.class));
        }
    }
}
