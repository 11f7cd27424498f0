/*
 * Drives the housing-fund login screen with a real ApproveLocalActivity built from the intent the
 * screen started, and feeds the picker's result back by hand. The screen then fetches that city's
 * login type. A wrong password must bring the error toast before the right one fills the deposit
 * list. Binding two rows into one holder at the end checks that row state does not carry over.
 */
package com.alvatix.yinuo.credit.activity;

import static com.alvatix.yinuo.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvatix.yinuo.TestBackend;
import com.alvatix.yinuo.main.presenter.SignedInUser;
import com.velbetia.fire.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The housing-fund login of an unstarted report: the city picked on ApproveLocalActivity, the
 * city's login type, a refused password, then the login and the deposits.
 */
@RunWith(RobolectricTestRunner.class)
public class AccumulationFundQueryTest {

    @Before
    public void setUp() throws Exception {
        SignedInUser.signIn("13800000011", false);
    }

    @Test
    public void loginWithTheChosenCityShowsTheDeposits() {
        Intent intent = new Intent().putExtra("reportId", "9007").putExtra("type", 8).putExtra("state", 0)
                .putExtra("phone", "13800000011");
        AccumulationFundQueryActivity fund = Robolectric.buildActivity(AccumulationFundQueryActivity.class, intent).setup().get();

        fund.findViewById(R.id.ll_gjj_city).performClick();
        // The city click only queues an intent, and the picker runs only once an activity is built
        // from it.
        Intent pick = shadowOf(fund).getNextStartedActivity();
        ApproveLocalActivity local = Robolectric.buildActivity(ApproveLocalActivity.class, pick).setup().get();
        // The city list loads asynchronously, so the picker is clicked only after it holds data.
        await(() -> !local.getCityData().isEmpty());
        local.findViewById(R.id.ll_select_city).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.library_btn_conform).performClick();
        assertEquals("330100", shadowOf(local).getResultIntent().getStringExtra("cityCode"));
        // receiveResult delivers the picker's result to the screen as the answer to its pick
        // request. The login type is fetched only after this, hence the await on its text.
        shadowOf(fund).receiveResult(pick, Activity.RESULT_OK, shadowOf(local).getResultIntent());

        TextView loginType = fund.findViewById(R.id.tv_gjj_login_type);
        await(() -> "身份证号登录".equals(loginType.getText().toString()));
        assertEquals("浙江省杭州市", ((TextView) fund.findViewById(R.id.tv_gjj_city)).getText().toString());
        ((EditText) fund.findViewById(R.id.et_gjj_account)).setText("330106199503120012");
        ((EditText) fund.findViewById(R.id.et_gjj_password)).setText("wrong");
        fund.findViewById(R.id.btn_gjj_submit).performClick();
        // The login reply arrives asynchronously, so the toast text is polled rather than read at
        // once.
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) fund.findViewById(R.id.et_gjj_password)).setText("gjj123");
        fund.findViewById(R.id.btn_gjj_submit).performClick();
        RecyclerView deposits = fund.findViewById(R.id.recycler_view);
        await(() -> deposits.getAdapter().getItemCount() == 2);
        // The city code confirmed in the picker is the one that reached the login request.
        assertEquals("330100", TestBackend.get().lastRequest("fireeye/user/bqs/gjj/login").get("cityCode"));

        // The first row's holder, used again for the second row, hides the section title.
        RecyclerView.ViewHolder holder = deposits.getAdapter().createViewHolder(deposits, 0);
        // Row 0 is bound first so the holder carries that row's state. The bind of row 1 must then
        // set the title's visibility itself rather than inherit it.
        deposits.getAdapter().bindViewHolder(holder, 0);
        deposits.getAdapter().bindViewHolder(holder, 1);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.ll_title).getVisibility());
    }
}
