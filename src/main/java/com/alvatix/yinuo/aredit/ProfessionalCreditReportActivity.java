/*
 * Shows a credit report web page and, when no report id is passed in, offers a confirm button that
 * sends a verification request. init reads the "url" and "reportId" extras. With an id, it appends
 * the id and the URL-encoded token as query parameters and hides the button. Without an id, it
 * loads the url unchanged and shows the button. The page's title becomes the activity title, and
 * onCallBack hides the progress bar.
 */
package com.alvatix.yinuo.aredit;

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

/**
 * 信用评估报告单
 */

public class ProfessionalCreditReportActivity extends BaseActivity implements View.OnClickListener, CreditCallBack {

	private WebView mWebView;
	private String url;
	private String mReportId;
	private Button mRiskReportItemView;
	private ProgressBar mProgressBar;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This layout supplies btn_conform, progress_bar and web_view, which init looks up by id.
		setContentView(R.layout.activity_risk_report);
	}

	@Override
	protected void init() {
		url = getIntent().getStringExtra("url");
		mReportId = getIntent().getStringExtra("reportId");
		mRiskReportItemView = findViewById(R.id.btn_conform);
		mProgressBar = findViewById(R.id.progress_bar);
		// The button appears only when no report id was passed; the same null check chooses how
		// the URL is built below.
		if (mReportId != null) {
			mRiskReportItemView.setVisibility(View.GONE);
		} else {
			mRiskReportItemView.setVisibility(View.VISIBLE);
		}

		mRiskReportItemView.setOnClickListener(this);

		mWebView = findViewById(R.id.web_view);
		WebChromeClient webChromeClient = new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView webView, String title) {
				super.onReceivedTitle(webView, title);
				// Each title the loaded page reports is shown as the activity title.
				setTitleText(title);
			}
		};
		mWebView.setWebChromeClient(webChromeClient);
		// This activity is passed as the CreditCallBack, which is how onCallBack below can be
		// reached to hide the progress bar.
		WebViewSettingUtil.setWebView(mWebView, false, this);
		if (mReportId == null) {
			mWebView.loadUrl(url);
		} else {
			try {
				// The id is appended as is, but the token is URL-encoded and each '+'
				// (URLEncoder's form encoding of a space) becomes %20, so a token "a b" is sent as
				// "a%20b".
				url += "?id=" + mReportId + "&Authorization=" +
						URLEncoder.encode(IntentUtil.getToken(), "utf-8")
								.replace("+", "%20");
				mWebView.loadUrl(url);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_conform) {
			// The stored "status" preference is reset to 0 on every tap, before any request is
			// made.
			PrefUtils.putInt("status", 0);
			// The verification request is sent only when user info is loaded, but the analytics
			// event below is recorded either way.
			if (UserManager.getInstance().getUserInfoModel() != null) {
				// The "money" extra defaults to 0 when absent, and the button itself is handed to
				// the callback.
				CreditInternetUtil.verifyEnd(new InternetCallBack(this, 0, 3, getIntent().getDoubleExtra("money", 0),
						mRiskReportItemView));
			}
			CountlyUtils.userBehaviorStatistics(BuryPointType.XYPG_EXP_PAGE_QUERY_BUTTON_IN);
		}
	}

	@Override
	public void onCallBack(Object obj) {
		// The bar is looked up by id in init, so this guard covers a call that arrives before init
		// or a layout without that view.
		if (mProgressBar != null) {
			mProgressBar.setVisibility(View.GONE);
		}
	}

	@Override
	protected BasePresenter createPresenter() {
		// There is no presenter, so all of this screen's logic lives in the activity.
		return null;
	}

	@Override
	protected String getTitleText() {
		return "信用评估报告";
	}
}
