package com.alvatix.yinuo.utils;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Common WebView set-up for the report pages and the article detail.
 */
public class WebViewSettingUtil {

    /**
     * Prepares a WebView for a web page: JavaScript and DOM storage on, the page fitted to the
     * view's width, and links opened inside the same view. A WebChromeClient set by the caller is
     * kept.
     *
     * @param useCache true to let the WebView use its cache, false to always load from the network
     *                 (report pages change and carry the user's token)
     * @param callBack told with the URL each time a page has finished loading, e.g. to hide a
     *                 progress bar; may be null
     */
    public static void setWebView(WebView webView, boolean useCache, final CreditCallBack callBack) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setCacheMode(useCache ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (callBack != null) {
                    callBack.onCallBack(url);
                }
            }
        });
    }

    /**
     * Shows an HTML fragment, such as an article body from the server. The fragment is put in a
     * page sized to the device width whose images shrink to fit it. A null fragment shows an
     * empty page.
     */
    public static void loadData(WebView webView, String html) {
        String page = "<html><head>"
                + "<meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto;}</style>"
                + "</head><body>"
                + (html == null ? "" : html)
                + "</body></html>";
        webView.loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
    }

    /**
     * Fits the page to the view's width and lets the user pinch to zoom, without the on-screen
     * zoom buttons.
     */
    public static void setWebViewScale(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
    }
}
