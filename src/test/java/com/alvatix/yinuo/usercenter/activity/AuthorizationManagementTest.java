/*
 * Checks authorization management for a signed-in user. A paid report order becomes one row in the
 * management list, and that row opens the detail screen with the user's phone. Detail screens
 * built from hand-made intents then show their source tiles and start the matching login. The
 * second test destroys the detail screen while an SMS request is pending and asserts that no crash
 * is recorded as the request completes.
 */
package com.alvatix.yinuo.usercenter.activity;

import static com.alvatix.yinuo.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alvatix.yinuo.TestBackend;
import com.alvatix.yinuo.credit.activity.AccumulationFundQueryActivity;
import com.alvatix.yinuo.credit.activity.AuthorizationActivity;
import com.alvatix.yinuo.usercenter.SignedIn;
import com.alvatix.yinuo.usercenter.UserCentreTestSupport;
import com.alvatix.yinuo.utils.ApiService;
import com.google.gson.internal.LinkedTreeMap;
import com.misc.internet.BaseResponse;
import com.misc.internet.InternetUtil;
import com.velbetia.fire.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;

/**
 * Authorization management: the user's reports as authorizations, a report's sources under its
 * title, and each source tile handed to its own login (the data-source login with its report
 * type, or the housing-fund login).
 */
@RunWith(RobolectricTestRunner.class)
public class AuthorizationManagementTest {

    /**
     * Measures and lays out at 1080x1920 so view holders exist. It is called again after data
     * changes, because rows bound later appear only after another layout pass.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void aReportOpensItsSourcesAndASourceOpensItsLogin() throws Exception {
        Backend backend = TestBackend.get();
        String phone = SignedIn.user();
        Map<String, String> map = new HashMap<>();
        map.put("reportType", "2");
        // Orders report type 2 by alipay and marks the order paid in the backend. This gives the
        // management list its single row.
        BaseResponse order = SignedIn.call(InternetUtil.create(ApiService.class).userReportPay(InternetUtil.getRequestBody(map), "alipay"));
        // The order data is a Gson LinkedTreeMap, so orderId is read by key. A missing key would
        // pass null to markPaid.
        backend.markPaid((String) ((LinkedTreeMap) order.getData()).get("orderId"));

        UserManagementActivity list = Robolectric.buildActivity(UserManagementActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        await(() -> rows.getAdapter().getItemCount() == 1);
        layout(rows);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(UserManagementDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(phone, detail.getStringExtra("phone"));

        // A type 12 report is created before the detail opens. The selected tile clicked below
        // must lead to reportType 12.
        map.put("reportType", "12");
        SignedIn.call(InternetUtil.create(ApiService.class).createReport(InternetUtil.getRequestBody(map)));
        UserManagementDetailActivity report = Robolectric.buildActivity(UserManagementDetailActivity.class, detail).setup().get();
        RecyclerView tiles = report.findViewById(R.id.user_management_detail_recyclerview);
        // The detail requests the report by the id carried in the intent. The tile count of 5 is
        // asserted only after that request is seen.
        await(() -> backend.lastRequest("fireeye/app/report/" + detail.getIntExtra("id", 0)) != null);
        assertEquals(5, tiles.getAdapter().getItemCount());
        assertNotNull(UserCentreTestSupport.findText(report.getTitleBarView(), "授权详情"));
        // Each poll lays the list out again before reading the third tile's selected state, since
        // that state is only visible on a bound holder.
        await(() -> {
            layout(tiles);
            return tiles.findViewHolderForAdapterPosition(2).itemView.isSelected();
        });
        tiles.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(12, shadowOf(report).getNextStartedActivity().getIntExtra("reportType", 0));

        // Type 5 with report id 8 produces a tile whose click starts the housing-fund query
        // screen.
        Intent fund = new Intent().putExtra("id", 0).putExtra("type", 5).putExtra("reportId", "8");
        UserManagementDetailActivity gjj = Robolectric.buildActivity(UserManagementDetailActivity.class, fund).setup().get();
        RecyclerView gjjTile = gjj.findViewById(R.id.user_management_detail_recyclerview);
        layout(gjjTile);
        gjjTile.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(AccumulationFundQueryActivity.class.getName(), shadowOf(gjj).getNextStartedActivity().getComponent().getClassName());

        // Type 12 with returned 2 yields a single tile. Its login intent must carry reportType 12
        // and reportId "9" as a string extra.
        Intent source = new Intent().putExtra("id", 0).putExtra("type", 12).putExtra("reportId", "9")
                .putExtra("phone", phone).putExtra("returned", 2);
        UserManagementDetailActivity taobao = Robolectric.buildActivity(UserManagementDetailActivity.class, source).setup().get();
        RecyclerView one = taobao.findViewById(R.id.user_management_detail_recyclerview);
        assertEquals(1, one.getAdapter().getItemCount());
        layout(one);
        one.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent login = shadowOf(taobao).getNextStartedActivity();
        assertEquals(AuthorizationActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(12, login.getIntExtra("reportType", 0));
        assertEquals("9", login.getStringExtra("reportId"));
    }

    @Test
    public void anSmsSentAfterTheDetailClosedIsNoCrash() throws Exception {
        Backend backend = TestBackend.get();
        String phone = SignedIn.user();
        Intent source = new Intent().putExtra("id", 0).putExtra("type", 12).putExtra("reportId", "9").putExtra("phone", phone);
        ActivityController<UserManagementDetailActivity> controller =
                Robolectric.buildActivity(UserManagementDetailActivity.class, source).setup();
        // The SMS click and the full teardown both happen before the send request is seen.
        // crashesWhile gathers crashes raised during the block, and an empty list means the late
        // reply caused none.
        assertEquals(List.of(), TestBackend.crashesWhile(() -> {
            controller.get().findViewById(R.id.btn_other).performClick();
            controller.pause().stop().destroy();
            await(() -> backend.lastRequest("fireeye/sms/auth/code/send") != null);
        }));
        // The send request carries the phone passed in through the intent.
        assertEquals(phone, backend.lastRequest("fireeye/sms/auth/code/send").get("phone"));
    }
}
