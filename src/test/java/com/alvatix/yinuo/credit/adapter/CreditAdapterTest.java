/*
 * Walks one report from the credit hub to a finished report. The test waits for the hub's grid to
 * lay out the tile at position 2 and taps it with status 0 stored, which opens the confirmation
 * form. Its submit leads to the authorisation login. There an account and password bring up the
 * SMS step, and the code the server sent finishes the page. The report the server then holds must
 * contain the expected address. The @After signs the user out.
 */
package com.alvatix.yinuo.credit.adapter;

import static com.alvatix.yinuo.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvatix.yinuo.TestBackend;
import com.alvatix.yinuo.credit.CreditTestUser;
import com.alvatix.yinuo.credit.activity.AuthorizationActivity;
import com.alvatix.yinuo.credit.activity.CreditQueryActivity;
import com.alvatix.yinuo.main.activity.CreditActivity;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.velbetia.fire.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/**
 * The Taobao tile of the credit hub leads through the confirmation form to the Taobao
 * login, whose SMS code finishes the report.
 */
@RunWith(RobolectricTestRunner.class)
public class CreditAdapterTest {

    @After
    public void signOut() {
        CreditTestUser.signOut();
    }

    @Test
    public void taobaoTileLeadsToTheTaobaoLogin() throws Exception {
        Backend backend = TestBackend.get();
        CreditTestUser.signIn("13700010011", true);
        CreditActivity hub = Robolectric.buildActivity(CreditActivity.class).setup().get();
        RecyclerView grid = hub.findViewById(R.id.credit_recyclerview);
        // The grid fills asynchronously, and a view holder exists only once that position is laid
        // out.
        await(() -> grid.findViewHolderForAdapterPosition(2) != null);
        View tile = grid.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("淘宝消费记录", ((TextView) tile.findViewById(R.id.tv_detail_title)).getText().toString());

        // The tap is made with the stored status 0; under that value the tile opens the
        // confirmation form.
        PrefUtils.putInt("status", 0);
        tile.performClick();
        Intent form = CreditTestUser.started(hub, CreditQueryActivity.class);
        // Both the type and reportType extras carry 12 for this tile.
        assertEquals(12, form.getIntExtra("type", 0));
        assertEquals(12, form.getIntExtra("reportType", 0));
        CreditQueryActivity query = Robolectric.buildActivity(CreditQueryActivity.class, form).setup().get();
        // The form is submitted without edits, using only what it prefilled.
        query.findViewById(R.id.bt_credit_submit).performClick();

        Intent login = CreditTestUser.started(query, AuthorizationActivity.class);
        // The report type is carried unchanged from the form to the login page.
        assertEquals(12, login.getIntExtra("reportType", 0));
        AuthorizationActivity taobao = Robolectric.buildActivity(AuthorizationActivity.class, login).setup().get();
        ((EditText) taobao.findViewById(R.id.et_authorization_account)).setText("tb_zhangsan");
        ((EditText) taobao.findViewById(R.id.et_authorization_password)).setText("tb123456");
        taobao.findViewById(R.id.bt_credit_authorization_submit).performClick();
        // The SMS code field appears only after the account and password are accepted.
        await(() -> taobao.findViewById(R.id.ll_sms_code).getVisibility() == View.VISIBLE);
        ((EditText) taobao.findViewById(R.id.et_sms_code)).setText(backend.lastSmsCode("13812340001"));
        taobao.findViewById(R.id.bt_credit_authorization_submit).performClick();
        await(taobao::isFinishing);
        // The reportId travels as a string extra and is used to fetch the report the server stored
        // once the login finished.
        assertTrue(String.valueOf(CreditTestUser.report(login.getStringExtra("reportId")).getReportData())
                .contains("文三路100号"));
    }
}
