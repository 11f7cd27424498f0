/*
 * Builds CreditQueryActivity with different type extras and follows where its submit leads. Each
 * test signs in a verified phone, and most first prepare a report through CreditTestUser, bought
 * and paid or just created. CreditTestUser.started then finds the next screen among the started
 * intents. The housing-fund test plays the web page itself with OkHttp. It fetches the page, posts
 * the account, reads reqId from the reply and posts again with the SMS code, then checks the
 * report status on the server.
 */
package com.alvatix.yinuo.credit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.alvatix.yinuo.TestBackend;
import com.alvatix.yinuo.credit.CreditTestUser;
import com.alvatix.yinuo.usercenter.activity.WebViewActivity;
import com.google.gson.JsonParser;
import com.velbetia.fire.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.Backend;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The confirmed name, phone and ID reach the server, and a paid carrier-based report
 * goes on to the carrier login; a free check (type 11) hands its report type and id on in their
 * own places, and the data-source login gets its report type; the housing-fund query opens the
 * site's web login, which finishes the report.
 */
@RunWith(RobolectricTestRunner.class)
public class CreditQueryActivityTest {

    private static final String ID_NUMBER = "110101199003070011";
    /**
     * Content type of the JSON bodies the housing-fund test posts as the page would.
     */
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    @After
    public void signOut() {
        CreditTestUser.signOut();
    }

    @Test
    public void paidReportIsVerifiedThenCarrierLoginOpens() throws Exception {
        Backend backend = TestBackend.get();
        CreditTestUser.signIn("13700010004", true);
        // Buys a type 3 report and marks it paid; the id returned is the one handed to the screen.
        int reportId = CreditTestUser.buyReport(backend, 3);

        Intent intent = new Intent().putExtra("type", 10).putExtra("reportId", reportId).putExtra("reportType", 3);
        CreditQueryActivity activity = Robolectric.buildActivity(CreditQueryActivity.class, intent).setup().get();
        // The name and ID number come prefilled from the verified user loaded at sign-in, so only
        // the phone is typed.
        assertEquals("张三", ((EditText) activity.findViewById(R.id.et_name)).getText().toString());
        assertEquals(ID_NUMBER, ((EditText) activity.findViewById(R.id.et_identity_card)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_phone_num)).setText("13812340003");
        activity.findViewById(R.id.bt_credit_submit).performClick();

        // The verify request is read only once the login screen has started, so it has been
        // recorded by then.
        Intent next = CreditTestUser.started(activity, AuthorizationActivity.class);
        Map<String, String> sent = backend.lastRequest("fireeye/app/report/verify");
        assertEquals(String.valueOf(reportId), sent.get("reportId"));
        assertEquals("13812340003", sent.get("mobile"));
        assertEquals(ID_NUMBER, sent.get("idNumber"));
        assertEquals(String.valueOf(reportId), next.getStringExtra("reportId"));
        assertEquals("13812340003", next.getStringExtra("phone"));
        assertEquals(1, next.getIntExtra("state", 0));
        // The next screen receives report type 14, though the bought report was of type 3.
        assertEquals(14, next.getIntExtra("reportType", 0));
    }

    @Test
    public void freeCheckPassesReportTypeOnToTheDataSourceLogin() throws Exception {
        Backend backend = TestBackend.get();
        CreditTestUser.signIn("13700010005", true);
        int reportId = CreditTestUser.createReport(12, ID_NUMBER, "13700010005", "张三");

        Intent intent = new Intent().putExtra("type", 11).putExtra("reportId", reportId).putExtra("reportType", 12);
        CreditQueryActivity activity = Robolectric.buildActivity(CreditQueryActivity.class, intent).setup().get();
        activity.findViewById(R.id.bt_credit_submit).performClick();

        Intent next = CreditTestUser.started(activity, AuthorizationActivity.class);
        // The report type reaches the server as the text "12" and the next screen as the int 12.
        assertEquals("12", backend.lastRequest("fireeye/app/report").get("reportType"));
        assertEquals(12, next.getIntExtra("reportType", 0));
        AuthorizationActivity login = Robolectric.buildActivity(AuthorizationActivity.class, next).setup().get();
        // The login built from that intent shows the Taobao account hint, so the type it received
        // picks the form.
        assertEquals(login.getString(R.string.taobao_account),
                ((EditText) login.findViewById(R.id.et_authorization_account)).getHint().toString());
    }

    @Test
    public void housingFundQueryOpensTheWebLoginThatFinishesTheReport() throws Exception {
        Backend backend = TestBackend.get();
        CreditTestUser.signIn("13700010013", true);
        // No reportId extra is given; the id used later is read from the web page's URL.
        Intent intent = new Intent().putExtra("type", 12).putExtra("reportType", 5);
        CreditQueryActivity activity = Robolectric.buildActivity(CreditQueryActivity.class, intent).setup().get();
        activity.findViewById(R.id.bt_credit_submit).performClick();
        // The page URL carries token and reportId as query parameters, and both posts below reuse
        // them.
        HttpUrl page = HttpUrl.parse(CreditTestUser.started(activity, WebViewActivity.class).getStringExtra("url"));
        OkHttpClient client = new OkHttpClient();
        // The page body must name the login path that the next requests post to.
        assertTrue(client.newCall(new Request.Builder().url(page).build()).execute().body().string()
                .contains("/fireeye/app/report/gjj/login"));

        // What the page sends: the account, then the SMS code the site asks for.
        Request.Builder login = new Request.Builder().url(page.resolve("/fireeye/app/report/gjj/login"))
                .header("token", page.queryParameter("token"));
        // The fields both posts share; the second one adds reqId and smsCode.
        String account = "\"reportId\":\"" + page.queryParameter("reportId") + "\",\"userName\":\"gjj_zhangsan\",\"password\":\"gjj123456\"";
        String asked = client.newCall(login.post(RequestBody.create(JSON, "{" + account + "}")).build()).execute().body().string();
        // reqId is taken from the first reply's data object, so the second post continues the same
        // login.
        String reqId = JsonParser.parseString(asked).getAsJsonObject().getAsJsonObject("data").get("reqId").getAsString();
        client.newCall(login.post(RequestBody.create(JSON, "{" + account + ",\"reqId\":\"" + reqId
                + "\",\"smsCode\":\"" + backend.lastSmsCode("13812340005") + "\"}")).build()).execute().close();
        // After the SMS step the server's report has status 3.
        assertEquals(3, CreditTestUser.report(page.queryParameter("reportId")).getReport().getStatus());
    }
}
