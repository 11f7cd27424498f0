package com.alvatix.yinuo.credit;

import static com.alvatix.yinuo.TestBackend.await;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alvatix.yinuo.main.presenter.UserManager;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.alvatix.yinuo.model.credit.CreateReportResponse;
import com.alvatix.yinuo.model.credit.ReportDetailCommonModel;
import com.alvatix.yinuo.model.main.UserInfoModel;
import com.alvatix.yinuo.utils.ApiService;
import com.alvatix.yinuo.utils.Config;
import com.alvatix.yinuo.utils.CreditInternetUtil;
import com.misc.internet.BaseResponse;
import com.misc.internet.DataObserver;
import com.misc.internet.InternetUtil;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;
import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Response;

/**
 * A signed-in user of the backend stand-in for the credit report tests, as the login and
 * real-name screens would leave it.
 */
@SuppressWarnings("unchecked")
public final class CreditTestUser {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    private CreditTestUser() {
    }

    /** Signs a new phone in with its SMS login code and keeps the token. */
    public static void signIn(Backend backend, String phone) throws Exception {
        PrefUtils.putString("token", null);
        new OkHttpClient().newCall(new Request.Builder().url(Config.BASE_URL + "fireeye/common/kaptcha").build())
                .execute().close();
        Map<String, String> send = new HashMap<>();
        send.put("codeType", "1");
        send.put("phone", phone);
        send.put("verifyCode", backend.lastKaptchaCode());
        BaseResponse sent = call(api().sendLoginMessageCode(InternetUtil.getRequestBody(send)));
        assertTrue(sent.getErrMsg(), sent.isSuccess());
        AtomicReference<BaseResponse> login = new AtomicReference<>();
        InternetUtil.subscribe(api().smsLogin(phone, backend.lastSmsCode(phone), "3"), new DataObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                login.set(response);
            }
        }, false, RuntimeEnvironment.getApplication());
        await(() -> login.get() != null);
        assertTrue(login.get().getErrMsg(), login.get().isSuccess());
        loadUser();
    }

    /** Real-name verification as the server takes it, then the user info reloaded. */
    public static void verifyName(String name, String idNumber) throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("certNo", idNumber);
        map.put("name", name);
        BaseResponse verified = call(api().userVerifyThree(InternetUtil.getRequestBody(map)));
        assertTrue(verified.getErrMsg(), verified.isSuccess());
        loadUser();
    }

    /** The signed-in user's info, kept where the screens read it (UserManager). */
    public static void loadUser() throws Exception {
        AtomicReference<Object> info = new AtomicReference<>();
        CreditInternetUtil.verifyEnd(info::set);
        await(() -> info.get() != null);
        Method set = UserManager.class.getDeclaredMethod("setUserModel", UserInfoModel.class);
        set.setAccessible(true);
        set.invoke(UserManager.getInstance(), info.get());
    }

    /** A resident ID number with a right check character, from its first 17 digits. */
    public static String idNumber(String first17) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (first17.charAt(i) - '0') * WEIGHTS[i];
        }
        return first17 + "10X98765432".charAt(sum % 11);
    }

    /** The report as the server has it now. */
    public static ReportDetailCommonModel report(String reportId) {
        BaseResponse<ReportDetailCommonModel> detail = call(api().getReportDetail(reportId));
        assertTrue(detail.getErrMsg(), detail.isSuccess());
        return detail.getData();
    }

    /**
     * Waits for the activity to start cls and answers that intent; other intents it started on
     * the way (such as a permission request) are passed over.
     */
    public static Intent started(Activity activity, Class<?> cls) {
        AtomicReference<Intent> found = new AtomicReference<>();
        await(() -> {
            Intent next;
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) {
                    found.set(next);
                }
            }
            return found.get() != null;
        });
        return found.get();
    }

    /** A report of the type created for the signed-in user, as the query form would; its id. */
    public static int createReport(int reportType, String idNumber, String mobile, String name) {
        AtomicReference<Object> created = new AtomicReference<>();
        CreditInternetUtil.createReport(null, false, reportType, idNumber, mobile, name, false, 1, created::set, null);
        await(() -> created.get() != null);
        BaseResponse<CreateReportResponse> response = (BaseResponse<CreateReportResponse>) created.get();
        assertTrue(response.getErrMsg(), response.isSuccess());
        return response.getData().getReportId();
    }

    /** A single report of the type bought and marked paid by the test; the report it gave. */
    public static int buyReport(Backend backend, int reportType) {
        Map<String, String> order = new HashMap<>();
        order.put("reportType", String.valueOf(reportType));
        AtomicReference<Object> answer = new AtomicReference<>();
        CreditInternetUtil.userReportPay("alipay", order, answer::set);
        await(() -> answer.get() != null);
        String orderId = backend.lastOrderId();
        backend.markPaid(orderId);
        AtomicReference<Object> paid = new AtomicReference<>();
        CreditInternetUtil.getPayReporId(orderId, paid::set);
        await(() -> paid.get() != null);
        return (int) Double.parseDouble(String.valueOf(((BaseResponse) paid.get()).getData()));
    }

    private static ApiService api() {
        return InternetUtil.create(ApiService.class);
    }

    @SuppressWarnings("unchecked")
    private static <T> T call(Observable<? extends Response<?>> request) {
        AtomicReference<Object> result = new AtomicReference<>();
        InternetUtil.subscribe(request, new DataObserver<Object>() {
            @Override
            public void onNext(Object o) {
                result.set(o);
            }
        }, false);
        await(() -> result.get() != null);
        return (T) result.get();
    }
}
