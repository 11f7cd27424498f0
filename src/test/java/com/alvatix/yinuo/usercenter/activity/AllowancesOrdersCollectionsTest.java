/*
 * Exercises three user-centre lists for a signed-in user: allowances, mall orders and collected
 * articles. Each test first creates its data through the app's RequestUtil helpers or a direct
 * ApiService call. It then builds the activity, waits for the RecyclerView adapter to reach the
 * expected count, and lays the list out before reading or clicking rows. setUp obtains the backend
 * and signs a user in before each test.
 */
package com.alvatix.yinuo.usercenter.activity;

import static com.alvatix.yinuo.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvatix.yinuo.TestBackend;
import com.alvatix.yinuo.main.activity.FindDetailActivity;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.alvatix.yinuo.misc.view.RadioLayoutGroup;
import com.alvatix.yinuo.usercenter.SignedIn;
import com.alvatix.yinuo.utils.ApiService;
import com.alvatix.yinuo.utils.RequestUtil;
import com.misc.internet.BaseResponse;
import com.misc.internet.InternetUtil;
import com.velbetia.fire.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;

/**
 * Allowances, mall orders and collected articles (a tapped one opens), each through its screen
 * and presenter.
 */
@RunWith(RobolectricTestRunner.class)
public class AllowancesOrdersCollectionsTest {

    /**
     * Read by the tests to inspect the last request a screen sent for a path; set in setUp.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        SignedIn.user();
    }

    /**
     * Forces an exact 1080x1920 measure and layout before the lookup, because
     * findViewHolderForAdapterPosition returns null for a position that has not been laid out.
     * That null would make text() throw.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Casts the view with that id to TextView. A null holder or a non-text view makes this throw
     * rather than return an empty string.
     */
    private static String text(RecyclerView.ViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void allowancesShowTheUsableOnesAndATabAsksForItsStatus() {
        // The new-user gift pack offered, then claimed, as its screen does.
        AtomicReference<BaseResponse> gift = new AtomicReference<>();
        // The user id comes from the uid preference and falls back to 0 when none is stored.
        RequestUtil.getUserActivityNewGift(String.valueOf(PrefUtils.getInt("uid", 0)), o -> gift.set((BaseResponse) o));
        await(() -> gift.get() != null);
        RequestUtil.userAppGift(String.valueOf(PrefUtils.getInt("uid", 0)), o -> gift.set((BaseResponse) o));
        // Both replies land in the same reference, so waiting for numeric data rather than any
        // reply is what marks the claim's answer as arrived.
        await(() -> gift.get().getData() instanceof Number);
        UserAllowanceActivity activity = Robolectric.buildActivity(UserAllowanceActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.allowance_recycler_view);
        // After the claim, two usable allowances are expected, and row 0 must be the 10-yuan
        // report-query coupon.
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("￥10", text(row(list, 0), R.id.tv_money));
        assertEquals("信用报告查询抵扣券", text(row(list, 0), R.id.tv_title));

        ((RadioLayoutGroup) activity.findViewById(R.id.allowance_radio_group)).setCheckItem(1);
        // Tab index 1 must send status 2. The wait also requires the empty view to be visible,
        // because an empty list is the expected outcome for that tab.
        await(() -> "2".equals(backend.lastRequest("fireeye/user/activity/coupon/list").get("status"))
                && activity.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void anExchangedGoodsIsAnOrderThatOpensItsDetail() {
        // Posts a task with amount 5 and taskType 102 first, and asserts it succeeded. The
        // exchange below and the detail text "消耗5诺豆" both depend on that amount.
        Map<String, String> sign = new HashMap<>();
        sign.put("amount", "5");
        sign.put("openId", "");
        sign.put("taskType", "102");
        BaseResponse signed = SignedIn.call(InternetUtil.create(ApiService.class).postUserNDTask(InternetUtil.getRequestBody(sign)));
        assertTrue(signed.getErrMsg(), signed.isSuccess());
        Map<String, String> map = new HashMap<>();
        map.put("goodsId", "1");
        AtomicReference<BaseResponse> exchanged = new AtomicReference<>();
        // Exchanges goods id 1. The callback stores the reply so the test can wait for it and
        // assert success before building the orders screen.
        RequestUtil.userMallGoodsExchange(map, o -> exchanged.set((BaseResponse) o));
        await(() -> exchanged.get() != null);
        assertTrue(exchanged.get().getErrMsg(), exchanged.get().isSuccess());

        UserMallOrderActivity activity = Robolectric.buildActivity(UserMallOrderActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.my_goods_order);
        // Exactly one order is expected: the exchanged goods, titled as a 5-yuan phone top-up
        // voucher with status pending shipment.
        await(() -> list.getAdapter().getItemCount() == 1);
        RecyclerView.ViewHolder holder = row(list, 0);
        assertEquals("话费充值券5元", text(holder, R.id.tv_title));
        assertEquals("待发货", text(holder, R.id.tv_status));

        // Tapping the row shows a dialog instead of starting an activity, so the wait is on
        // ShadowDialog's latest dialog being shown.
        holder.itemView.performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView detail = ShadowDialog.getLatestDialog().findViewById(R.id.tv_detail);
        // Only the start of the detail text is compared. The message argument prints the whole
        // text if the check fails.
        assertTrue(detail.getText().toString(), detail.getText().toString().startsWith("消耗5诺豆\n状态：待发货"));
    }

    @Test
    public void aCollectedArticleIsListedAndOpens() {
        // Collects article id 1 of type 1 straight through ApiService, giving the collection
        // screen a single entry to load.
        Map<String, String> map = new HashMap<>();
        map.put("id", "1");
        map.put("type", "1");
        BaseResponse collected = SignedIn.call(InternetUtil.create(ApiService.class).userNewsCollect(InternetUtil.getRequestBody(map)));
        assertTrue(collected.getErrMsg(), collected.isSuccess());

        UserCollectionActivity activity = Robolectric.buildActivity(UserCollectionActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("信用报告查询服务全新升级", text(row(list, 0), R.id.tv_title));
        assertEquals("易诺", text(row(list, 0), R.id.tv_author));

        // row() lays the list out again before the click. The started intent must target
        // FindDetailActivity with type 1.
        row(list, 0).itemView.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(FindDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("type", 0));
    }
}
