package com.alvatix.yinuo.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velbetia.fire.R;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.utils.WebViewSettingUtil;

/**
 * The captcha step before an SMS code is sent: shows the page at the extra "jsurl". A solved
 * captcha leads the page to yinuo://captcha?ticket=..&randstr=.., which ends this screen with
 * RESULT_OK and the extras "ticket" and "randstr".
 */
public class VerifyPopupActivity extends BaseActivity {

    private static final String RESULT_SCHEME = "yinuo";

    private WebView mWebView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
    }

    @Override
    protected void init() {
        mWebView = findViewById(R.id.web_view);
        findViewById(R.id.progress_bar).setVisibility(View.GONE);
        WebViewSettingUtil.setWebView(mWebView, false, null);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return onCaptchaUrl(url);
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra("jsurl"));
    }

    /**
     * @return true when the URL is the captcha's answer, which closes this screen with it
     */
    private boolean onCaptchaUrl(String url) {
        Uri uri = Uri.parse(url);
        if (!RESULT_SCHEME.equals(uri.getScheme())) {
            return false;
        }
        Intent data = new Intent();
        data.putExtra("ticket", uri.getQueryParameter("ticket"));
        data.putExtra("randstr", uri.getQueryParameter("randstr"));
        setResult(RESULT_OK, data);
        finish();
        return true;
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

    @Override
    protected String getTitleText() {
        return "安全验证";
    }
}
