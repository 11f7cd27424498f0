/*
 * Covers both ways into report search: typing a keyword and tapping the title-bar search, or
 * tapping a report-type chip. Robolectric only records the started intent, so each path builds the
 * results activity from that captured intent, letting it see the same extras. Each path waits for
 * one row, then checks what the backend last received on the report list endpoint.
 */
package com.alvatix.yinuo.usercenter.activity;

import static com.alvatix.yinuo.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alvatix.yinuo.TestBackend;
import com.alvatix.yinuo.usercenter.UserCentreTestSupport;
import com.velbetia.fire.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.Backend;

/**
 * Report search by keyword and by a report-type chip.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportSearchTest {

    @Test
    public void searchByKeywordAndByType() throws Exception {
        Backend backend = TestBackend.get();
        UserCentreTestSupport.login("13700000001");
        UserCreditRecordSearchActivity search = Robolectric.buildActivity(UserCreditRecordSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_title)).setText("社保");
        // findText looks through the title bar for the view whose text is 搜索.
        UserCentreTestSupport.findText(search.getTitleBarView(), "搜索").performClick();
        Intent byKeyword = shadowOf(search).getNextStartedActivity();
        UserCreditRecordSearchDetailActivity found = Robolectric.buildActivity(UserCreditRecordSearchDetailActivity.class, byKeyword).setup().get();
        RecyclerView rows = found.findViewById(R.id.recycler_view);
        await(() -> rows.getAdapter().getItemCount() == 1);
        Map<String, String> sent = backend.lastRequest("fireeye/app/report/list");
        assertEquals("社保", sent.get("keyword"));
        // A keyword search sends no status key at all.
        assertFalse(sent.containsKey("status"));

        // On the search screen this recycler_view holds the chips; the results activity uses the
        // same id for its list.
        RecyclerView chips = search.findViewById(R.id.recycler_view);
        // Laid out so the chips have child views for findText to find.
        chips.measure(0, 0);
        chips.layout(0, 0, 1000, 1000);
        UserCentreTestSupport.findText(chips, "公积金查询").performClick();
        Intent byType = shadowOf(search).getNextStartedActivity();
        // The chip passes its type as the String extra "5", which the results request forwards as
        // reportType below.
        assertEquals("5", byType.getStringExtra("reportType"));
        UserCreditRecordSearchDetailActivity typed = Robolectric.buildActivity(UserCreditRecordSearchDetailActivity.class, byType).setup().get();
        RecyclerView typedRows = typed.findViewById(R.id.recycler_view);
        await(() -> typedRows.getAdapter().getItemCount() == 1);
        typedRows.measure(0, 0);
        typedRows.layout(0, 0, 1000, 2000);
        assertEquals("公积金查询", ((TextView) typedRows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // lastRequest holds only the latest call, so this reads the typed search and not the
        // earlier keyword one.
        assertEquals("5", backend.lastRequest("fireeye/app/report/list").get("reportType"));
    }
}
