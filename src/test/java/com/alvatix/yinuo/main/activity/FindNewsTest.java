/*
 * Follows the notice list into an article for a logged-in home user against the TestBackend: the
 * list opened with type 16 asks for news with typeId 2, a row click starts FindDetailActivity, the
 * detail shows the row's title and a read count, and collecting the article sends its id together
 * with type 1.
 */
package com.alvatix.yinuo.main.activity;

import static com.alvatix.yinuo.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alvatix.yinuo.TestBackend;
import com.alvatix.yinuo.home.HomeTestUser;
import com.velbetia.fire.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.Backend;

/**
 * The notice list as the home page opens it (type 16), a row to its article with the read count,
 * and collecting the article once logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class FindNewsTest {

    @Test
    public void listOpensTheArticleWhichCountsTheReadAndIsCollected() throws Exception {
        Backend backend = TestBackend.get();
        HomeTestUser.login("13900000811");
        FindListActivity list = Robolectric.buildActivity(FindListActivity.class,
                new Intent().putExtra("type", 16)).setup().visible().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Rows appear only after the list reply arrives.
        await(() -> rows.getChildCount() > 0);
        assertEquals("2", backend.lastRequest("fireeye/app/news/list").get("typeId"));
        String title = ((TextView) rows.getChildAt(0).findViewById(R.id.tv_notice_title)).getText().toString();

        rows.getChildAt(0).performClick();
        // The started intent is kept and reused to build the detail, so the detail gets exactly
        // the extras the row put in.
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(FindDetailActivity.class.getName(), opened.getComponent().getClassName());
        FindDetailActivity detail = Robolectric.buildActivity(FindDetailActivity.class, opened).setup().get();
        TextView count = detail.findViewById(R.id.tv_read_count);
        // The read count is filled once the detail's reply arrives.
        await(() -> count.getText().length() > 0);
        assertEquals(title, ((TextView) detail.findViewById(R.id.tv_detail_title)).getText().toString());
        // The count is one or more digits followed by the read suffix.
        assertTrue(count.getText().toString().matches("\\d+阅读"));

        detail.findViewById(R.id.fl_collect).performClick();
        // isCollect turns true once the collect reply has arrived.
        await(detail::isCollect);
        Map<String, String> collect = backend.lastRequest("fireeye/user/news/collect");
        // The detail's type extra is what is sent as the collect id, so the row's intent must
        // carry it.
        assertEquals(String.valueOf(opened.getIntExtra("type", 0)), collect.get("id"));
        assertEquals("1", collect.get("type"));
    }
}
