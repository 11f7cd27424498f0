package com.alvatix.yinuo.usercenter.activity;

import static com.alvatix.yinuo.TestBackend.await;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alvatix.yinuo.TestBackend;
import com.alvatix.yinuo.usercenter.SignedIn;
import com.velbetia.fire.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/**
 * Signing in earns the day's 诺豆, which the ledger lists on its first page without a scroll, under
 * the balance; the sign-in screen opened again the same day shows today signed.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInAndLedgerTest {

    @Test
    public void todaysSignInIsShownAndLedgered() throws Exception {
        Backend backend = TestBackend.get();
        SignedIn.user();
        UserNuoDouActivity sign = Robolectric.buildActivity(UserNuoDouActivity.class).setup().get();
        RecyclerView tasks = sign.findViewById(R.id.recycler_nuo_dou_task);
        await(() -> tasks.getAdapter().getItemCount() == 3 && backend.lastRequest("fireeye/user/nd/sign") != null);
        TestBackend.settle();
        sign.findViewById(R.id.btn_sign).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("5", backend.lastRequest("fireeye/user/nd/task/finish").get("amount"));
        assertEquals("+5诺豆", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_nuo_dou_add)).getText().toString());
        assertEquals("5", ((TextView) sign.findViewById(R.id.tv_nuo_dou_num)).getText().toString());

        UserNuoDouDetailActivity ledger = Robolectric.buildActivity(UserNuoDouDetailActivity.class).setup().get();
        RecyclerView bills = ledger.findViewById(R.id.recycler_nuo_dou_detail);
        await(() -> bills.getAdapter().getItemCount() == 1);
        assertEquals("1", backend.lastRequest("fireeye/user/nd/bills").get("pageNum"));
        // The balance is today's 5: reading it claims no new-user gift.
        TextView balance = ledger.findViewById(R.id.tv_nuo_dou);
        await(() -> "5".equals(balance.getText().toString()));

        // Reopened the same day, the screen knows from the server's days that today is signed.
        UserNuoDouActivity again = Robolectric.buildActivity(UserNuoDouActivity.class).setup().get();
        await(() -> "1".contentEquals(((TextView) again.findViewById(R.id.tv_sign_days)).getText()));
        assertEquals(again.getString(R.string.already_sign), ((TextView) again.findViewById(R.id.btn_sign)).getText().toString());
    }
}
