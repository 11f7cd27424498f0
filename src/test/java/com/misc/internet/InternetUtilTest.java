package com.misc.internet;

import static com.alvatix.yinuo.TestBackend.await;
import static com.alvatix.yinuo.TestBackend.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alvatix.yinuo.TestBackend;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.alvatix.yinuo.model.usercenter.AboutModel;
import com.alvatix.yinuo.utils.ApiService;
import com.alvatix.yinuo.utils.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.http.GET;

/**
 * How InternetUtil hands a response to a DataObserver: body or data, then onComplete; errors to
 * onError alone.
 */
@RunWith(RobolectricTestRunner.class)
public class InternetUtilTest {

    interface Missing {
        @GET("fireeye/no/such/endpoint")
        Observable<Response<BaseResponse>> call();
    }

    /** Records what reaches the observer, in order. */
    static class Recorder<T> extends DataObserver<T> {
        final List<Object> events = new ArrayList<>();

        @Override
        public void onNext(T t) {
            // A null is stored as the marker "next:null", so a test can tell null data apart from
            // a missing onNext by comparing strings.
            events.add(t == null ? "next:null" : t);
        }

        @Override
        public void onError(Throwable e) {
            events.add(e);
        }

        @Override
        public void onComplete() {
            // DataObserver's own completion runs first; the marker is added only after it.
            super.onComplete();
            events.add("complete");
        }
    }

    private ApiService api;

    @Before
    public void setUp() {
        TestBackend.get();
        api = InternetUtil.create(ApiService.class);
        // Clearing the token makes each test start signed out, which the refused-answer test
        // needs.
        PrefUtils.putString("token", null);
    }

    @Test
    public void isDataFalseHandsOnTheWholeBodyThenCompletes() {
        Recorder<BaseResponse<AboutModel>> recorder = new Recorder<>();
        InternetUtil.subscribe(api.getAbout(), recorder, false);
        // Two events means both onNext and onComplete have arrived; await polls until then.
        await(() -> recorder.events.size() == 2);
        BaseResponse<?> body = (BaseResponse<?>) recorder.events.get(0);
        assertTrue(body.isSuccess());
        assertTrue(body.getData() instanceof AboutModel);
        assertEquals("complete", recorder.events.get(1));
    }

    @Test
    public void isDataTrueHandsOnTheDataEvenWhenItIsNull() throws Exception {
        Recorder<AboutModel> about = new Recorder<>();
        InternetUtil.subscribe(api.getAbout(), about, true);
        await(() -> about.events.size() == 2);
        assertTrue(about.events.get(0) instanceof AboutModel);

        // Asking for the kaptcha makes the backend create a code, which lastKaptchaCode then
        // returns for the SMS request.
        new OkHttpClient().newCall(new Request.Builder().url(Config.BASE_URL + "fireeye/common/kaptcha").build())
                .execute().close();
        Map<String, String> map = new HashMap<>();
        map.put("codeType", "1");
        map.put("phone", "13900000010");
        map.put("verifyCode", TestBackend.get().lastKaptchaCode());
        Recorder<Object> sent = new Recorder<>();
        InternetUtil.subscribe(api.sendLoginMessageCode(InternetUtil.getRequestBody(map)), sent, true);
        await(() -> sent.events.size() == 2);
        // The send-code reply carries no data, so with isData true onNext receives null.
        assertEquals("next:null", sent.events.get(0));
        assertEquals("complete", sent.events.get(1));
    }

    @Test
    public void aRefusedAnswerShowsTheServersMessageInsteadOfData() {
        Recorder<Object> recorder = new Recorder<>();
        InternetUtil.subscribe(api.getUserInfo(), recorder, true);
        await(() -> !recorder.events.isEmpty());
        // With a refused answer onNext never runs, so the first recorded event is the completion.
        assertEquals("complete", recorder.events.get(0));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anHttpErrorReachesOnErrorOnly() {
        Recorder<Object> recorder = new Recorder<>();
        InternetUtil.subscribe(InternetUtil.create(Missing.class).call(), recorder, false);
        await(() -> !recorder.events.isEmpty());
        // Settling lets any late callback arrive, so the size check below proves that no
        // onComplete followed the error.
        settle();
        assertEquals(1, recorder.events.size());
        assertEquals(404, ((HttpException) recorder.events.get(0)).code());
    }
}
