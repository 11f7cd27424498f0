/*
 * Places two report-pack orders through ApiService.userReportPay and has the backend mark only the
 * second one paid. It then opens the purchase records screen, waits for rows, and checks that
 * exactly one row is listed, with the second pack's title and price. It also checks that the list
 * request asked for page 1.
 */
package com.alvatix.yinuo.usercenter.activity;

import static com.alvatix.yinuo.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvatix.yinuo.TestBackend;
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

import java.util.HashMap;
import java.util.Map;

import backend.Backend;

/**
 * A paid pack shows in the purchase records; an unpaid one does not.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseRecordsTest {

    /**
     * Builds a form body from reportType and packId and pays with the "alipay" channel through
     * SignedIn.call. It fails with the server's message if the call does not succeed. The order id
     * is read from a LinkedTreeMap because Gson yields that map when the response's data type is
     * not declared.
     */
    private static String order(String packId) {
        Map<String, String> map = new HashMap<>();
        map.put("reportType", "2");
        map.put("packId", packId);
        BaseResponse response = SignedIn.call(InternetUtil.create(ApiService.class)
                .userReportPay(InternetUtil.getRequestBody(map), "alipay"));
        assertTrue(response.getErrMsg(), response.isSuccess());
        return (String) ((LinkedTreeMap) response.getData()).get("orderId");
    }

    @Test
    public void onlyThePaidPackIsListed() throws Exception {
        Backend backend = TestBackend.get();
        SignedIn.user();
        // Pack 1's order stays unpaid, and its id is not kept.
        order("1");
        backend.markPaid(order("2"));

        UserBuyDetailsActivity activity = Robolectric.buildActivity(UserBuyDetailsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view_buy_details);
        // The await passes once any row arrives; the exact count of 1 is what shows the unpaid
        // order was left out.
        await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        // RecyclerView makes no view holders until it is measured and laid out. The exact
        // 1080x1920 spec gives position 0 a holder to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("个人信用检测（标准版） 5次", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("￥79.90", ((TextView) row.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("1", backend.lastRequest("fireeye/user/pack/buy").get("pageNum"));
    }
}
