/*
 * Opens the report screen for a signed-in user and checks that its WebView loads the given page
 * URL with the report id and the user's URL-encoded token appended as query parameters, and that
 * the button for a new query is hidden.
 */
package com.alvatix.yinuo.aredit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.alvatix.yinuo.TestBackend;
import com.alvatix.yinuo.credit.CreditTestUser;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.velbetia.fire.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

/**
 * A bought report opens its page with the report id and the user's token, and offers no
 * new query.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneRiskReportActivityTest {

    @After
    public void signOut() {
        CreditTestUser.signOut();
    }

    @Test
    public void reportPageCarriesIdAndToken() throws Exception {
        TestBackend.get();
        CreditTestUser.signIn("13700010003", false);
        // The token is read after signIn, so the URL is checked against the value this user
        // actually holds.
        String token = PrefUtils.getString("token", null);

        Intent intent = new Intent().putExtra("url", "https://static.yinuo.example/h5/report-4.html")
                .putExtra("reportId", "12");
        PhoneRiskReportActivity activity = Robolectric.buildActivity(PhoneRiskReportActivity.class, intent).setup().get();

        WebView webView = activity.findViewById(R.id.web_view);
        // The page gets id then Authorization after a ?; the token is URL-encoded as UTF-8.
        assertEquals("https://static.yinuo.example/h5/report-4.html?id=12&Authorization="
                + URLEncoder.encode(token, "utf-8"), shadowOf(webView).getLastLoadedUrl());
        // A bought report hides btn_conform, so no new query can start from here.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_conform).getVisibility());
    }
}
