/*
 * Covers buying packages and listing them for a signed-in user. The first test picks the second
 * pack, checks the total and discount, and submits. It then builds ChoosePayActivity from the
 * started intent, and that screen's confirm sends the alipay request with the chosen pack id. The
 * second test orders pack 3 directly, marks it paid, and checks the package row's counts and the
 * usage screen it opens.
 */
package com.alvatix.yinuo.usercenter.activity;

import static com.alvatix.yinuo.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatix.yinuo.TestBackend;
import com.alvatix.yinuo.aredit.ChoosePayActivity;
import com.alvatix.yinuo.usercenter.SignedIn;
import com.alvatix.yinuo.utils.ApiService;
import com.google.gson.internal.LinkedTreeMap;
import com.misc.internet.BaseResponse;
import com.misc.internet.InternetUtil;
import com.velbetia.fire.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import backend.Backend;

/**
 * Buying packs: one pick per report type totals up and goes on to the payment screen, which
 * orders that pack; my packages show what was bought and used.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyPackagesTest {

    @Test
    public void aPickIsTotalledAndHandedToThePaymentScreen() throws Exception {
        Backend backend = TestBackend.get();
        SignedIn.user();
        UserBuyPackageActivity activity = Robolectric.buildActivity(UserBuyPackageActivity.class).setup().get();
        RecyclerView dq = activity.findViewById(R.id.recycler_view_dq);
        // Two packs are expected in the dq list. The list is laid out by hand before the click,
        // because holders exist only after a layout pass.
        await(() -> dq.getAdapter().getItemCount() == 2);
        assertEquals("个人信用检测（标准版）", ((TextView) activity.findViewById(R.id.tv_dqjc_title)).getText().toString());
        dq.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        dq.layout(0, 0, 1080, 1920);
        // Position 1 is the second pack. Picking it must set the total to 79.90 and the discount
        // to 19.60.
        dq.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("￥79.90", ((TextView) activity.findViewById(R.id.tv_total_money)).getText().toString());
        assertEquals("￥19.60", ((TextView) activity.findViewById(R.id.tv_discount_money)).getText().toString());

        activity.findViewById(R.id.btn_submit_orders).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChoosePayActivity.class.getName(), pay.getComponent().getClassName());
        // money is a double extra, so it is compared with a 0.001 tolerance.
        assertEquals(79.9, pay.getDoubleExtra("money", 0), 0.001);
        assertEquals(2, pay.getIntExtra("reportType", 0));
        // The default here is -1, so reading 0 shows the extra was actually put.
        assertEquals(0, pay.getIntExtra("queryTypes", -1));

        ChoosePayActivity choose = Robolectric.buildActivity(ChoosePayActivity.class, pay).setup().get();
        // The payment screen loads its pack data on its own. The wait holds until its current
        // model is pack 2, the one picked.
        await(() -> choose.getCurrentModel() != null && choose.getCurrentModel().getId() == 2);
        assertEquals("￥79.90", ((TextView) choose.findViewById(R.id.tv_pay_amount_of_money_bottom)).getText().toString());
        choose.findViewById(R.id.btn_conform).performClick();
        // The alipay request's packId is read from the backend only after the cancel toast
        // appears.
        await(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", backend.lastRequest("fireeye/app/report/alipay").get("packId"));
    }

    @Test
    public void myPackagesCountTheBoughtAndUsedReports() throws Exception {
        Backend backend = TestBackend.get();
        SignedIn.user();
        Map<String, String> map = new HashMap<>();
        map.put("reportType", "3");
        map.put("packId", "3");
        // Pack 3 of report type 3 is ordered through ApiService and marked paid, so the package
        // screen has one bought pack.
        BaseResponse order = SignedIn.call(InternetUtil.create(ApiService.class).userReportPay(InternetUtil.getRequestBody(map), "alipay"));
        backend.markPaid((String) ((LinkedTreeMap) order.getData()).get("orderId"));

        UserPackageActivity activity = Robolectric.buildActivity(UserPackageActivity.class).setup().get();
        LinearLayout packs = activity.findViewById(R.id.ll_packs);
        // Four rows are expected. The loop finds the row by its leading pack name rather than its
        // position. If nothing matches, row stays null and the assertion below throws.
        await(() -> packs.getChildCount() == 4);
        TextView row = null;
        for (int i = 0; i < packs.getChildCount(); i++) {
            TextView each = (TextView) packs.getChildAt(i);
            if (each.getText().toString().startsWith("个人信用检测（专业版）")) {
                row = each;
            }
        }
        assertEquals("个人信用检测（专业版）：剩余 2 次 / 共 3 次", row.getText().toString());
        row.performClick();
        Intent use = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserUseDetailsActivity.class.getName(), use.getComponent().getClassName());
        // Here reportType travels as a string extra, while the buy flow sent it as an int.
        assertEquals("3", use.getStringExtra("reportType"));
    }
}
