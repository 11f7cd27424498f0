/*
 * Opens the pay screen for a single report worth 19.9 and checks its price line and the list of
 * four entries, then pays first by Alipay and then by WeChat. Each payment is checked through the
 * order request the server received and through the failure toast. The screen must stay open and
 * clickable after a failure, and the last entry must open the buy packages screen. The signed-in
 * user is removed after the test.
 */
package com.alvatix.yinuo.aredit;

import static com.alvatix.yinuo.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvatix.yinuo.TestBackend;
import com.alvatix.yinuo.credit.CreditTestUser;
import com.alvatix.yinuo.usercenter.activity.UserBuyPackageActivity;
import com.velbetia.fire.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;

/**
 * The single report and its packs are offered; paying orders at the server and hands the
 * pay data to Alipay or WeChat, which answer unpaid here, so the payment's failure shows; the
 * more-packs entry opens the buy packages screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ChoosePayActivityTest {

    /**
     * Sign-in state would otherwise carry into the next test class.
     */
    @After
    public void signOut() {
        CreditTestUser.signOut();
    }

    @Test
    public void orderGoesToThePaySdkAndStaysUnpaid() throws Exception {
        Backend backend = TestBackend.get();
        CreditTestUser.signIn("13700010008", false);
        // money is a double extra; reportType 2 is what both order requests must carry.
        Intent intent = new Intent().putExtra("money", 19.9).putExtra("reportType", 2).putExtra("queryTypes", 0);
        ChoosePayActivity activity = Robolectric.buildActivity(ChoosePayActivity.class, intent).setup().get();
        RecyclerView packs = activity.findViewById(R.id.recycler_view);
        // Four entries: the single report, its packs and the more-packs entry at the end.
        await(() -> packs.getAdapter().getItemCount() == 4);
        // 19.9 is shown with two decimals and the ￥ sign.
        assertEquals("￥19.90", ((TextView) activity.findViewById(R.id.tv_pay_amount_of_money_bottom)).getText().toString());
        // Exact measure specs give the list a 1080 × 1920 size, so rows get holders.
        packs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        packs.layout(0, 0, 1080, 1920);
        TextView struck = packs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_money);
        // The struck price of entry 1 is 59.70, three times 19.90.
        assertEquals("￥59.70", struck.getText().toString());

        // Alipay is the default; its unpaid answer shows 支付取消.
        activity.findViewById(R.id.btn_conform).performClick();
        await(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> order = backend.lastRequest("fireeye/app/report/alipay");
        assertEquals("2", order.get("reportType"));
        // Ordering the single report sends no packId.
        assertNull(order.get("packId"));

        activity.findViewById(R.id.radio_weixin).performClick();
        activity.findViewById(R.id.btn_conform).performClick();
        // The WeChat answer shows 支付失败 instead, after an order to the wxPay path.
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", backend.lastRequest("fireeye/app/report/wxPay").get("reportType"));
        // After a failed payment the button works again, the screen stays open and nothing else is
        // started.
        assertTrue(activity.findViewById(R.id.btn_conform).isClickable());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The last entry, 更多优惠套餐, opens the buy packages screen.
        packs.measure(0, 0);
        // Laid out again before reaching position 3, the last entry.
        packs.layout(0, 0, 1000, 2000);
        packs.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(UserBuyPackageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
