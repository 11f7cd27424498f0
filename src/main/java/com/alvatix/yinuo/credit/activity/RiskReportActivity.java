/*
 * Shows a credit report in a WebView, titled with the page's own title, with an optional button to
 * buy a new query. When the intent has no "reportId", the button is visible and the "url" extra
 * loads as it is. With a "reportId", the button is hidden and the id and an encoded token are
 * appended to the url. The button runs the same verification call as the pre-report page, using
 * the "money" extra as the price.
 */
package com.alvatix.yinuo.credit.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.velbetia.fire.R;
import com.alvatix.yinuo.main.presenter.UserManager;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.alvatix.yinuo.utils.BuryPointType;
import com.alvatix.yinuo.utils.CountlyUtils;
import com.alvatix.yinuo.utils.CreditCallBack;
import com.alvatix.yinuo.utils.CreditInternetUtil;
import com.alvatix.yinuo.utils.IntentUtil;
import com.alvatix.yinuo.utils.InternetCallBack;
import com.alvatix.yinuo.utils.WebViewSettingUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RiskReportActivity extends BaseActivity implements View.OnClickListener, CreditCallBack {
    private Button mRiskReportItemView;
    private WebView mWebView;
    private ProgressBar mProgressBar;
    /**
     * Read as a String extra; its being non-null is the only test for whether a saved report is
     * being shown.
     */
    private String mReportId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_risk_report);
    }

    @Override
    protected void init() {
        String url = getIntent().getStringExtra("url");
        mReportId = getIntent().getStringExtra("reportId");
        mRiskReportItemView = findViewById(R.id.btn_conform);
        mProgressBar = findViewById(R.id.progress_bar);

        if (mReportId != null) {
            mRiskReportItemView.setVisibility(View.GONE);
        } else {
            mRiskReportItemView.setVisibility(View.VISIBLE);
        }
        mRiskReportItemView.setOnClickListener(this);
        mWebView = findViewById(R.id.web_view);
        // Each title the page reports replaces the title bar text set from getTitleText.
        WebChromeClient client = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                setTitleText(title);
            }
        };
        mWebView.setWebChromeClient(client);
        WebViewSettingUtil.setWebView(mWebView, false, this);
        if (mReportId == null) {
            mWebView.loadUrl(url);
        } else {
            try {
                // URLEncoder uses form encoding and turns spaces into "+", so those are rewritten
                // as "%20"; a token "a b" is sent as "a%20b". The url must not already carry a
                // query string, because "?" is always added.
                url = url + "?id=" + mReportId + "&" + "Authorization=" + URLEncoder.encode(IntentUtil.getToken(), "utf-8").replace("+", "%20");
                mWebView.loadUrl(url);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_conform:
                // Same flow as the pre-report page, with request type 2 and its price.
                PrefUtils.putInt("status", 0);
                //查询结算
                if (UserManager.getInstance().getUserInfoModel() != null) {
                    CreditInternetUtil.verifyEnd(
                            new InternetCallBack(RiskReportActivity.this, 0, 2, getIntent().getDoubleExtra("money", 0), mRiskReportItemView));
                }
                CountlyUtils.userBehaviorStatistics(BuryPointType.BGYB_PAGE_LJCX_IN, null, null, null);
                break;
        }
    }

    @Override
    public void onCallBack(Object object) {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected String getTitleText() {
        return "贷前检测报告";
    }

    @Override
    protected void onResume() {
        super.onResume();

        CountlyUtils.userBehaviorStatistics(BuryPointType.BGYB_PAGE_IN, "启动", null, null);
    }

    @Override
    protected void onPause() {
        super.onPause();

        CountlyUtils.userBehaviorStatistics(BuryPointType.BGYB_PAGE_IN, "退出", null, null);
    }
}
