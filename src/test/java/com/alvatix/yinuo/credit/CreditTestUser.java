package com.alvatix.yinuo.credit;

import static com.alvatix.yinuo.TestBackend.await;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alvatix.yinuo.main.SignedIn;
import com.alvatix.yinuo.main.presenter.UserManager;
import com.alvatix.yinuo.model.credit.CreateReportResponse;
import com.alvatix.yinuo.model.credit.ReportDetailCommonModel;
import com.alvatix.yinuo.model.main.UserInfoModel;
import com.alvatix.yinuo.utils.ApiService;
import com.alvatix.yinuo.utils.CreditInternetUtil;
import com.misc.internet.BaseResponse;
import com.misc.internet.DataObserver;
import com.misc.internet.InternetUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;
import io.reactivex.Observable;
import retrofit2.Response;

/**
 * A signed-in user of the backend stand-in for the credit report tests, as the login and
 * real-name screens would leave it.
 */
@SuppressWarnings("unchecked")
public final class CreditTestUser {

    private CreditTestUser() {
    }

    /** A new phone signed in as the login screen does it, its info loaded as the app keeps it. */
    public static void signIn(String phone, boolean verified) throws Exception {
        SignedIn.as(phone, verified);
        loadUser();
    }

    /** Forgets the user the screens kept (UserManager), so the next test starts signed out. */
    public static void signOut() {
        UserManager.getInstance().clearModel();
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
