package com.alvatix.yinuo.usercenter.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.velbetia.fire.R;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.utils.Config;
import com.alvatix.yinuo.utils.CreditCallBack;
import com.alvatix.yinuo.utils.WebViewSettingUtil;

/**
 * A web page inside the app. Extras: "url" (IntentUtil.startWebActivity, type 20), or "type" for
 * one of the app's own documents (0 = the register agreement) with "title" as a string resource.
 * Without a title the page's own title is shown.
 */
public class WebViewActivity extends BaseActivity {

    /** "type" of a page given by its URL. */
    public static final int TYPE_URL = 20;

    private WebView mWebView;
    private ProgressBar mProgressBar;
    private boolean mHasTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
    }

    @Override
    protected void init() {
        int title = getIntent().getIntExtra("title", 0);
        if (title != 0) {
            mHasTitle = true;
            setTitleText(title);
        }
        mWebView = findViewById(R.id.web_view);
        mProgressBar = findViewById(R.id.progress_bar);
        WebViewSettingUtil.setWebView(mWebView, true, new CreditCallBack() {
            @Override
            public void onCallBack(Object url) {
                mProgressBar.setVisibility(View.GONE);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (!mHasTitle && !TextUtils.isEmpty(pageTitle)) {
                    setTitleText(pageTitle);
                }
            }
        });
        mWebView.loadUrl(getUrl());
    }

    /**
     * The page to show: the "url" extra for type 20, else the app document of the type.
     */
    String getUrl() {
        int type = getIntent().getIntExtra("type", TYPE_URL);
        String url = getIntent().getStringExtra("url");
        if (type == TYPE_URL || !TextUtils.isEmpty(url)) {
            return url;
        }
        return Config.BASE_URL + "yn/service/getAppH5?type=" + type;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes back through the pages opened in here before it closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
