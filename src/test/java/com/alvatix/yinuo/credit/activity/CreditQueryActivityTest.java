package com.alvatix.yinuo.credit.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.alvatix.yinuo.TestBackend;
import com.alvatix.yinuo.credit.CreditTestUser;
import com.velbetia.fire.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.Backend;

/**
 * Job 4: the confirmed name, phone and ID reach the server, and a paid carrier-based report
 * goes on to the carrier login; a free check (type 11) hands its report type and id on in their
 * own places, and the data-source login gets its report type.
 */
@RunWith(RobolectricTestRunner.class)
public class CreditQueryActivityTest {

    private static final String ID_NUMBER = "110101199003070011";

    @After
    public void signOut() {
        CreditTestUser.signOut();
    }

    @Test
    public void paidReportIsVerifiedThenCarrierLoginOpens() throws Exception {
        Backend backend = TestBackend.get();
        CreditTestUser.signIn("13700010004", true);
        int reportId = CreditTestUser.buyReport(backend, 3);

        Intent intent = new Intent().putExtra("type", 10).putExtra("reportId", reportId).putExtra("reportType", 3);
        CreditQueryActivity activity = Robolectric.buildActivity(CreditQueryActivity.class, intent).setup().get();
        assertEquals("张三", ((EditText) activity.findViewById(R.id.et_name)).getText().toString());
        assertEquals(ID_NUMBER, ((EditText) activity.findViewById(R.id.et_identity_card)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_phone_num)).setText("13812340003");
        activity.findViewById(R.id.bt_credit_submit).performClick();

        Intent next = CreditTestUser.started(activity, AuthorizationActivity.class);
        Map<String, String> sent = backend.lastRequest("fireeye/app/report/verify");
        assertEquals(String.valueOf(reportId), sent.get("reportId"));
        assertEquals("13812340003", sent.get("mobile"));
        assertEquals(ID_NUMBER, sent.get("idNumber"));
        assertEquals(String.valueOf(reportId), next.getStringExtra("reportId"));
        assertEquals("13812340003", next.getStringExtra("phone"));
        assertEquals(1, next.getIntExtra("state", 0));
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
        assertEquals("12", backend.lastRequest("fireeye/app/report").get("reportType"));
        assertEquals(12, next.getIntExtra("reportType", 0));
        AuthorizationActivity login = Robolectric.buildActivity(AuthorizationActivity.class, next).setup().get();
        assertEquals(login.getString(R.string.taobao_account),
                ((EditText) login.findViewById(R.id.et_authorization_account)).getHint().toString());
    }
}
