/*
 * Drives the enterprise search screen and its detail screen under Robolectric against the shared
 * test backend. A logged-in user waits for the hot-word list, submits a query with the Enter key,
 * and the test checks the request the backend recorded and how the first result colours the query.
 * It then clicks that result and starts the detail screen from the intent the click fired. List
 * rows and detail fields fill only after asynchronous replies land, so each read waits through
 * TestBackend.await first.
 */
package com.alvatix.yinuo.home.activity;

import static com.alvatix.yinuo.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvatix.yinuo.TestBackend;
import com.alvatix.yinuo.home.HomeTestUser;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.velbetia.fire.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.Backend;

/**
 * Enterprise search: hot words show, a search lists the companies with the word highlighted, and a
 * result opens the company's details (organization code in its own field) and people.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessInquiriyTest {

    /**
     * Casts the view found by id to TextView, so a missing id fails with a NullPointerException
     * and a non-text view with a ClassCastException.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void searchHighlightsAndOpensTheCompany() throws Exception {
        // Kept so the requests it recorded can be read after the screens have sent them.
        Backend backend = TestBackend.get();
        HomeTestUser.login("13900000816");
        // visible() attaches the window so the RecyclerViews lay out rows; getChildCount counts
        // laid-out rows, not adapter items.
        BusinessInquiriyActivity activity = Robolectric.buildActivity(BusinessInquiriyActivity.class).setup().visible().get();
        RecyclerView hot = activity.findViewById(R.id.hot_recyclerview);
        // Four hot words must have arrived and been laid out before the search box is used.
        await(() -> hot.getChildCount() == 4);

        EditText search = activity.findViewById(R.id.et_search);
        search.setText("易诺");
        // Only an ACTION_DOWN Enter is dispatched and no ACTION_UP follows, so the screen has to
        // start the search on the down event.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        RecyclerView results = activity.findViewById(R.id.result_recyclerview);
        await(() -> results.getChildCount() == 2);
        // The search request must carry the typed word as name and the logged-in user's uid read
        // back from preferences.
        Map<String, String> sent = backend.lastRequest("fireeye/user/enterprise/list");
        assertEquals("易诺", sent.get("name"));
        assertEquals(String.valueOf(PrefUtils.getInt("uid", 0)), sent.get("uid"));
        // The search panel is hidden once results are showing.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_search).getVisibility());
        TextView first = results.getChildAt(0).findViewById(R.id.tv_name);
        assertEquals("长沙易诺科技有限公司", first.getText().toString());
        Spanned name = (Spanned) first.getText();
        assertEquals(1, name.getSpans(0, name.length(), ForegroundColorSpan.class).length);
        // The query starts at character offset 2 of the first name, so exactly one colour span
        // starting there shows the match, not the whole name, is coloured.
        assertEquals(2, name.getSpanStart(name.getSpans(0, name.length(), ForegroundColorSpan.class)[0]));

        results.getChildAt(0).performClick();
        // getNextStartedActivity removes the intent from the queue; Robolectric does not start the
        // activity itself, so the intent is fed to a new controller.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        BusinessInquiriyDetailActivity detail = Robolectric.buildActivity(BusinessInquiriyDetailActivity.class, opened)
                .setup().visible().get();
        // Waiting on one field lets the detail reply arrive; the fields read after it are not
        // waited on, so they must be filled by that same reply.
        await(() -> text(detail.getWindow().getDecorView(), R.id.tv_legal_representative).equals("王明"));
        assertEquals("MA4L0X1A-2", text(detail.getWindow().getDecorView(), R.id.tv_organization_code));
        assertEquals("2015-03-18至2045-03-17", text(detail.getWindow().getDecorView(), R.id.tv_business_term));
        RecyclerView people = detail.findViewById(R.id.company_information_recyclerview);
        // Counting adapter items rather than laid-out rows includes all six people even if fewer
        // rows fit on screen.
        assertEquals(6, people.getAdapter().getItemCount());
        // The detail request must be keyed by the tempId of the result that was clicked.
        assertTrue(backend.lastRequest("fireeye/user/enterprise/detail").get("tempId").equals("E1001"));
    }
}
