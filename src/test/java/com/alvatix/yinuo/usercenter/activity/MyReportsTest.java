/*
 * Opens the report list with extra type 1 for a logged-in user. It checks that the screen has no
 * titlebar view and that the first list request sends no status. Then it switches the status tab,
 * checks the request and row count, and finishes by pressing back.
 */
package com.alvatix.yinuo.usercenter.activity;

import static com.alvatix.yinuo.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alvatix.yinuo.TestBackend;
import com.alvatix.yinuo.misc.view.RadioLayoutGroup;
import com.alvatix.yinuo.usercenter.UserCentreTestSupport;
import com.velbetia.fire.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/**
 * My reports opened from elsewhere (type 1): one title bar, every report of the user, a status tab,
 * back closes.
 */
@RunWith(RobolectricTestRunner.class)
public class MyReportsTest {

    @Test
    public void reportsByStatusTab() throws Exception {
        Backend backend = TestBackend.get();
        UserCentreTestSupport.login("13700000001");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), UserCreditRecordActivity.class).putExtra("type", 1);
        UserCreditRecordActivity reports = Robolectric.buildActivity(UserCreditRecordActivity.class, open).setup().get();
        RecyclerView list = reports.findViewById(R.id.recycler_credit_record);
        // The adapter is null-checked before its count, so the wait does not throw while the
        // adapter is unset.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        assertNull(reports.findViewById(R.id.titlebar));
        assertFalse(backend.lastRequest("fireeye/app/report/list").containsKey("status"));

        ((RadioLayoutGroup) reports.findViewById(R.id.radio)).setCheckItem(3);
        // Tab index 3 must send status 3 and leave two reports.
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("3", backend.lastRequest("fireeye/app/report/list").get("status"));

        // Pressing back must finish the activity.
        reports.onBackPressed();
        assertTrue(reports.isFinishing());
    }
}
