package com.alvatix.yinuo.usercenter.activity;

import static com.alvatix.yinuo.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alvatix.yinuo.TestBackend;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.alvatix.yinuo.usercenter.UserCentreTestSupport;
import com.velbetia.fire.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Acting on the rows of my reports: a finished report opens, a finished social-insurance one
 * opens its bills as social insurance, an unstarted housing-fund one opens its data-source page,
 * one in progress is only announced, a failed one offers a free query and the service phone.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportRowTest {

    @Test
    public void eachRowOpensWhatItsStateNeeds() throws Exception {
        TestBackend.get();
        UserCentreTestSupport.login("13700000001");
        PrefUtils.putString("phoneNumber", "400-800-1234");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), UserCreditRecordActivity.class).putExtra("type", 1);
        UserCreditRecordActivity reports = Robolectric.buildActivity(UserCreditRecordActivity.class, open).setup().get();
        RecyclerView list = reports.findViewById(R.id.recycler_credit_record);

        row(list, 0).performClick();
        Intent finished = nextStarted(reports);
        assertEquals("com.alvatix.yinuo.credit.activity.RiskReportActivity", finished.getComponent().getClassName());
        assertEquals("8001", finished.getStringExtra("reportId"));

        row(list, 1).performClick();
        Intent bills = shadowOf(reports).getNextStartedActivity();
        assertEquals(8002, bills.getIntExtra("id", 0));
        assertEquals(2, bills.getIntExtra("tag", 0));

        row(list, 2).performClick();
        Intent source = nextStarted(reports);
        assertTrue(source.getStringExtra("url").matches(".*/h5/gjj-login.html\\?reportId=8003&token=\\w+&jumpUrl=Android"));

        row(list, 3).performClick();
        assertEquals("报告查询中，请稍后", ShadowToast.getTextOfLatestToast());

        View failed = row(list, 4);
        failed.findViewById(R.id.tv_free_check).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.bt_check).performClick();
        Intent free = shadowOf(reports).getNextStartedActivity();
        assertEquals(12, free.getIntExtra("type", 0));
        assertTrue(free.getBooleanExtra("isFree", false));
        assertEquals(8005, free.getIntExtra("reportId", 0));
        failed.findViewById(R.id.tv_kf).performClick();
        assertTrue(ShadowDialog.getLatestDialog() != offer);

        // The failed row bound to a holder that showed a finished one offers the service phone too.
        RecyclerView.ViewHolder reused = list.findViewHolderForAdapterPosition(0);
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).bindViewHolder(reused, 4);
        assertEquals(View.VISIBLE, reused.itemView.findViewById(R.id.fl_kf).getVisibility());
    }

    /** The row once the list holds the five reports, laid out again (a reply may have refreshed it). */
    private static View row(RecyclerView list, int position) {
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list.getChildAt(position);
    }

    private static Intent nextStarted(UserCreditRecordActivity reports) {
        await(() -> shadowOf(reports).peekNextStartedActivity() != null);
        return shadowOf(reports).getNextStartedActivity();
    }
}
