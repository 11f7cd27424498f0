/*
 * Checks four finished-report screens in turn: each is built by Robolectric with an "id" extra,
 * and the test waits until its asynchronously loaded data has filled the lists or text fields.
 * Only then does it assert row counts, field texts and the title bar. The private helpers open a
 * screen, count a RecyclerView's adapter items, read a TextView and look up the title, so the
 * single test reads as a sequence of screens. A user is signed in through SignedInUser before the
 * test runs.
 */
package com.alvatix.yinuo.credit.activity;

import static com.alvatix.yinuo.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvatix.yinuo.main.presenter.SignedInUser;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.usercenter.UserCentreTestSupport;
import com.velbetia.fire.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The finished Taobao, JD, carrier and education reports, each opened with the row's "id" as the
 * report list opens it, show their title and what the stand-in server holds for the report.
 */
@RunWith(RobolectricTestRunner.class)
public class FinishedReportTest {

    @Before
    public void setUp() throws Exception {
        SignedInUser.signIn("13800000011", false);
    }

    /**
     * setup() drives the activity through create, start and resume, so its views exist and its
     * first loads have been started when this returns.
     */
    private static <T extends Activity> T open(Class<T> screen, int id) {
        Intent intent = new Intent().putExtra("id", id);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Counts the adapter's items, not laid-out child views, so the number holds even for rows that
     * are off screen or not yet drawn.
     */
    private static int rows(Activity activity, int recycler) {
        return ((RecyclerView) activity.findViewById(recycler)).getAdapter().getItemCount();
    }

    /**
     * The expected title doubles as the assertion message, so a failure names the title that was
     * not found.
     */
    private static void titled(BaseActivity<?, ?> activity, String title) {
        assertNotNull(title, UserCentreTestSupport.findText(activity.getTitleBarView(), title));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void finishedReportsShowTheirSourceData() {
        TaoBaoDetailActivity taoBao = open(TaoBaoDetailActivity.class, 9001);
        // The lists fill only after the server answers, so the test polls with await; the second
        // list is asserted directly only once the first has its three rows.
        await(() -> rows(taoBao, R.id.taobao_detail_consumption_recyclerview) == 3);
        assertEquals(2, rows(taoBao, R.id.taobao_detail_statistical_recyclerview));
        titled(taoBao, "淘宝报告");

        // The JD report has no petitionerConsumptionInfo: its addresses still show.
        JingDongDetailAcitivity jingDong = open(JingDongDetailAcitivity.class, 9002);
        // The total amount field is the signal that the JD data has arrived; the list and section
        // checks after it rely on that wait.
        await(() -> "12000.00".equals(text(jingDong, R.id.tv_baitiao_total_amount)));
        assertEquals(1, rows(jingDong, R.id.jingdong_detail_statistical_recyclerview));
        // The statistical section must stay visible even though the consumption info it could come
        // with is absent.
        assertEquals(View.VISIBLE, jingDong.findViewById(R.id.ll_statistical).getVisibility());
        assertEquals(2, rows(jingDong, R.id.jingdong_detail_consumption_recyclerview));
        titled(jingDong, "京东报告");

        OperateMerchantDetailAcitivity carrier = open(OperateMerchantDetailAcitivity.class, 9003);
        await(() -> rows(carrier, R.id.operate_merchant_recyclerview) == 10);
        titled(carrier, "运营商报告");

        FormalSchoolingDetailActivity school = open(FormalSchoolingDetailActivity.class, 9004);
        await(() -> "浙江理工学院".equals(text(school, R.id.tv_school_name)));
        assertEquals("103381201705001234", text(school, R.id.tv_certificate));
        titled(school, "学历报告");
    }
}
