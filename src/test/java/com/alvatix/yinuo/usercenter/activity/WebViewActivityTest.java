/*
 * Builds WebViewActivity from hand-made intents in two ways. With a title resource id and type 0,
 * the title bar shows that title and the WebView loads the app-document URL built from BASE_URL
 * and the type. The test then fetches that URL with OkHttp to check the served page is the
 * agreement. With type 20 and a url extra, the URL is loaded exactly as given.
 */
package com.alvatix.yinuo.usercenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.alvatix.yinuo.TestBackend;
import com.alvatix.yinuo.utils.Config;
import com.velbetia.fire.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The in-app web page: an app document by type with its title, or a page at a URL.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Before
    public void setUp() {
        TestBackend.get();
    }

    @Test
    public void theRegisterAgreementShowsTheServersDocumentUnderItsTitle() throws Exception {
        // The title travels as an int resource id, which the screen resolves to text.
        Intent intent = new Intent().putExtra("title", R.string.reg_agreement_data).putExtra("type", 0);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.reg_agreement_data), findTitle(activity));
        // The shadow only records the URL passed to the WebView and loads nothing, so the page
        // body is fetched separately below.
        String url = shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals(Config.BASE_URL + "yn/service/getAppH5?type=0", url);
        // A blocking call on the test thread; body().string() reads the whole page into memory.
        String page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        assertTrue(page.contains("注册即表示您同意本协议"));
    }

    @Test
    public void aPageAtAUrlIsLoadedAsGiven() {
        Intent intent = new Intent().putExtra("type", 20).putExtra("url", Config.BASE_URL + "static/h5/new-user.html");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(Config.BASE_URL + "static/h5/new-user.html",
                shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /**
     * Returns the text of the first TextView that is a direct child of the title bar, or null if
     * there is none. Nested children are not searched.
     */
    private static String findTitle(WebViewActivity activity) {
        android.view.ViewGroup bar = activity.getTitleBarView();
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof android.widget.TextView) {
                return ((android.widget.TextView) bar.getChildAt(i)).getText().toString();
            }
        }
        return null;
    }
}
