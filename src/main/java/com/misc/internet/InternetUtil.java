package com.misc.internet;

import android.content.Context;

import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.utils.Config;
import com.google.gson.Gson;

import java.io.File;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's one Retrofit client on Config.BASE_URL, and the way every request is run: on an IO
 * thread, with the result handed to a DataObserver on the main thread.
 */
public class InternetUtil {

    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    private static final Gson GSON = new Gson();
    private static Retrofit retrofit;

    public static synchronized <T> T create(Class<T> service) {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        // A logged-in user's token goes with every request.
                        String token = PrefUtils.getString("token", null);
                        Request request = chain.request();
                        if (token != null) {
                            request = request.newBuilder().header("token", token).build();
                        }
                        return chain.proceed(request);
                    })
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(Config.BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(GSON))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit.create(service);
    }

    /**
     * Runs the request. isData true hands the observer body.getData() (a failed BaseResponse shows
     * its message instead), false the whole body; onComplete follows. An HTTP error status, an
     * empty body or a transport failure reaches onError only.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void subscribe(Observable<? extends Response<?>> observable, final DataObserver observer,
                                 final boolean isData) {
        subscribe(observable, observer, isData, null);
    }

    /**
     * As above, for the login call: a successful login's token, uid and phone are stored before the
     * observer hears of it; a refused one shows the server's message and does not reach onNext.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void subscribe(Observable<? extends Response<?>> observable, final DataObserver observer,
                                 final boolean isData, final Context loginContext) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<?>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        observer.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Response<?> response) {
                        Object body = response.body();
                        if (!response.isSuccessful()) {
                            observer.onError(new HttpException(response));
                            return;
                        }
                        if (body == null) {
                            observer.onError(new IllegalStateException("empty body: " + response.code()));
                            return;
                        }
                        boolean refused = body instanceof BaseResponse && !((BaseResponse) body).isSuccess();
                        if (loginContext != null) {
                            if (refused) {
                                ToastUtil.showToast(StringUtils.formatString(((BaseResponse) body).getErrMsg()));
                                observer.onComplete();
                                return;
                            }
                            keepLogin(((BaseResponse) body).getData());
                        }
                        if (!isData) {
                            observer.onNext(body);
                        } else if (body instanceof BaseResponse) {
                            if (refused) {
                                ToastUtil.showToast(StringUtils.formatString(((BaseResponse) body).getErrMsg()));
                            } else {
                                observer.onNext(((BaseResponse) body).getData());
                            }
                        } else {
                            observer.onNext(body);
                        }
                        observer.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private static void keepLogin(Object data) {
        if (data instanceof Map) {
            Map map = (Map) data;
            PrefUtils.putString("token", StringUtils.formatString(map.get("token")));
            PrefUtils.putInt("uid", StringUtils.formatInteger(map.get("uid")));
            // The login screen fills in the phone it was last signed in with.
            PrefUtils.putString("phone", StringUtils.formatString(map.get("phone")));
        }
    }

    public static RequestBody getRequestBody(Map map) {
        return RequestBody.create(JSON, GSON.toJson(map));
    }

    /**
     * The string is sent as it is: JSON made by the caller, a bare number or a URL.
     */
    public static RequestBody getRequestBody(String content) {
        return RequestBody.create(JSON, content);
    }

    public static MultipartBody.Part prepareFilePart(String partName, File file) {
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        return MultipartBody.Part.createFormData(partName, file.getName(), body);
    }
}
