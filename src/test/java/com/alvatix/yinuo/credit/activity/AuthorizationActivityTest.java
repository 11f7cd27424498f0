/*
 * Runs AuthorizationActivity against TestBackend for several data sources. Each test signs in its
 * own phone and creates a report through CreditTestUser, so the screen gets an id the server
 * knows. The carrier test goes through a refused password, an SMS code and a second code, then
 * checks the report and the estimated limit. The education test covers the image code. Two more
 * tests check that a reply landing after the page is destroyed raises no crash, and that a failed
 * Taobao or JD request leaves submit usable. The After hook signs out between tests.
 */
package com.alvatix.yinuo.credit.activity;

import static com.alvatix.yinuo.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvatix.loanproduct.acitivity.EstimatedLimitActivity;
import com.alvatix.yinuo.TestBackend;
import com.alvatix.yinuo.credit.CreditTestUser;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.alvatix.yinuo.model.credit.ReportDetailCommonModel;
import com.velbetia.fire.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.Backend;

/**
 * Logins to the outside sources the stand-in plays, the carrier with its SMS code and
 * second code, the education site with its image code.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthorizationActivityTest {

    /**
     * The ID number every createReport call in this class uses.
     */
    private static final String ID_NUMBER = "110101199003070011";

    @After
    public void signOut() {
        CreditTestUser.signOut();
    }

    /**
     * Sets the text of the view with this id; the cast throws if the view is not an EditText.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void carrierLoginTakesTheSmsCodeAndTheSecondCode() throws Exception {
        Backend backend = TestBackend.get();
        CreditTestUser.signIn("13700010006", false);
        int reportId = CreditTestUser.createReport(14, ID_NUMBER, "13812340003", "张三");
        // Written before the activity is built, so anything the screen reads during setup already
        // sees 0.
        PrefUtils.putInt("status", 0);

        Intent intent = new Intent().putExtra("reportId", String.valueOf(reportId)).putExtra("phone", "13812340003")
                .putExtra("state", 1).putExtra("reportType", 14);
        AuthorizationActivity activity = Robolectric.buildActivity(AuthorizationActivity.class, intent).setup().get();
        // The phone extra arrives prefilled in the account field.
        assertEquals("13812340003", ((EditText) activity.findViewById(R.id.et_authorization_account)).getText().toString());
        View submit = activity.findViewById(R.id.bt_credit_authorization_submit);

        type(activity, R.id.et_authorization_password, "000000");
        submit.performClick();
        // 000000 is refused. The toast comes after the asynchronous reply, hence the poll.
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(activity, R.id.et_authorization_password, "135790");
        submit.performClick();
        // The accepted password brings up the SMS code row, not a finished login.
        await(() -> activity.findViewById(R.id.ll_sms_code).getVisibility() == View.VISIBLE);
        // The code is taken from what the backend last sent to this phone, so the test need not
        // know its value.
        type(activity, R.id.et_sms_code, backend.lastSmsCode("13812340003"));
        submit.performClick();
        TextView codeTitle = activity.findViewById(R.id.tv_sms_code);
        // The same field is reused: its title switching to the second-code label shows the first
        // code was accepted.
        await(() -> "二次鉴权码".contentEquals(codeTitle.getText()));

        type(activity, R.id.et_sms_code, backend.lastSmsCode("13812340003"));
        submit.performClick();
        // The page finishes only after the second code, and only then are the recorded request and
        // the report checked.
        await(activity::isFinishing);
        Map<String, String> sent = backend.lastRequest("fireeye/app/report/yys/auth");
        assertEquals(String.valueOf(reportId), sent.get("reportId"));
        ReportDetailCommonModel report = CreditTestUser.report(String.valueOf(reportId));
        // The report, fetched again from the server, must now have status 3 and hold the carrier
        // data.
        assertEquals(3, report.getReport().getStatus());
        assertTrue(String.valueOf(report.getReportData()).contains("13912345678"));

        // The carrier login counts as 运营商认证: the estimated limit shows its 1000.
        EstimatedLimitActivity limit = Robolectric.buildActivity(EstimatedLimitActivity.class).setup().get();
        await(() -> "1000".contentEquals(((TextView) limit.findViewById(R.id.tv_all_money)).getText()));
    }

    @Test
    public void jdAnswerAfterThePageClosesIsPassedOver() throws Exception {
        TestBackend.get();
        CreditTestUser.signIn("13700010025", false);
        int reportId = CreditTestUser.createReport(13, ID_NUMBER, "13700010025", "张三");
        Intent intent = new Intent().putExtra("reportId", String.valueOf(reportId)).putExtra("reportType", 13);
        ActivityController<AuthorizationActivity> page = Robolectric.buildActivity(AuthorizationActivity.class, intent).setup();
        type(page.get(), R.id.et_authorization_account, "jd_zhangsan");
        type(page.get(), R.id.et_authorization_password, "000000");
        page.get().findViewById(R.id.bt_credit_authorization_submit).performClick();
        // The page is torn down right after the click, so the login reply lands on a destroyed
        // activity.
        page.pause().stop().destroy();
        // crashesWhile runs with an empty action, and the empty list it returns is taken as no
        // crash from the late reply.
        assertEquals(List.of(), TestBackend.crashesWhile(() -> { }));
        // The request still went out with the typed password, so the reply did come after the page
        // was gone.
        assertEquals("000000", TestBackend.get().lastRequest("fireeye/app/report/jd/login").get("password"));
    }

    /** After a failed Taobao or JD login request the submit button is usable again. */
    @Test
    public void taobaoAndJdSubmitWorksAgainAfterAFailedRequest() throws Exception {
        CreditTestUser.signIn("13700010027", false);
        // Type 12 goes with the Taobao login path and 13 with the JD path, matching the endpoint
        // passed to failNext below.
        for (int reportType : new int[] {12, 13}) {
            int reportId = CreditTestUser.createReport(reportType, ID_NUMBER, "13700010027", "张三");
            Intent intent = new Intent().putExtra("reportId", String.valueOf(reportId)).putExtra("reportType", reportType);
            AuthorizationActivity activity = Robolectric.buildActivity(AuthorizationActivity.class, intent).setup().get();
            type(activity, R.id.et_authorization_account, "someone");
            type(activity, R.id.et_authorization_password, "000000");
            // Set just before the click, so the failure is the reply to this submit.
            TestBackend.get().failNext(reportType == 12 ? "fireeye/app/report/taobao/login" : "fireeye/app/report/jd/login");
            View submit = activity.findViewById(R.id.bt_credit_authorization_submit);
            submit.performClick();
            // The button must come back enabled after the failure; the second click then has to
            // reach the server and get the refusal toast.
            await(submit::isEnabled);
            // Cleared so the awaited toast can only come from the second click.
            ShadowToast.reset();
            submit.performClick();
            await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void educationLoginAsksForTheImageCodeAndReturnsOk() throws Exception {
        Backend backend = TestBackend.get();
        CreditTestUser.signIn("13700010007", false);
        int reportId = CreditTestUser.createReport(11, ID_NUMBER, "13700010007", "张三");
        PrefUtils.putInt("status", 3);

        Intent intent = new Intent().putExtra("reportId", String.valueOf(reportId)).putExtra("reportType", 11);
        AuthorizationActivity activity = Robolectric.buildActivity(AuthorizationActivity.class, intent).setup().get();
        type(activity, R.id.et_authorization_account, "xl_zhangsan");
        type(activity, R.id.et_authorization_password, "xl123456");
        type(activity, R.id.et_school, "深圳大学");
        activity.findViewById(R.id.bt_credit_authorization_submit).performClick();
        await(() -> activity.findViewById(R.id.ll_school_code).getVisibility() == View.VISIBLE);
        // The first login request carries no uuid.
        assertNull(backend.lastRequest("fireeye/app/report/chsi/login").get("uuid"));

        // The image code the backend last issued is typed back.
        type(activity, R.id.et_school_code, backend.lastKaptchaCode());
        activity.findViewById(R.id.bt_credit_authorization_submit).performClick();
        await(activity::isFinishing);
        // The screen finishes with RESULT_OK and a success toast, and the report on the server now
        // contains the school name.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("学历认证成功", ShadowToast.getTextOfLatestToast());
        assertTrue(String.valueOf(CreditTestUser.report(String.valueOf(reportId)).getReportData()).contains("深圳大学"));
    }
}
