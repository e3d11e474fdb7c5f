/*
 * Shows a web page whose address arrives in the "url" intent extra, inside a WebView that keeps
 * link navigation to itself and copies each page title into the header text. The back arrow closes
 * the screen at once, while the system back key first steps back through the WebView history. The
 * share button asks for external-storage write permission before anything else runs. Once
 * permission is granted it logs an analytics event and hands the WebView to the ShareManager
 * singleton, calling preShare and then openShare. Analytics resume and pause are reported from the
 * lifecycle callbacks.
 */
package com.solrinix.ec.act;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.IxveBex;
import com.solrinix.ec.business.ShareManager;
import com.umeng.analytics.MobclickAgent;

/**
 * 报表页面: 打开报表中点击的链接(extra "url"), 左上返回, 右上分享当前页面截图
 */
public class ReportActivity extends BaseActivity implements View.OnClickListener {

	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report);
		findViewById(R.id.image_back).setOnClickListener(this);
		findViewById(R.id.image_share).setOnClickListener(this);
		final TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		mWebView = (WebView) findViewById(R.id.webview);
		WebSettings settings = mWebView.getSettings();
		// With JavaScript, zoom controls and a wide viewport in overview mode, pages laid out for
		// wider screens fit the view and can still be zoomed.
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		// 报表内的链接继续在本页打开
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				tvTitle.setText(title);
			}
		});
		mWebView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_back:
			finish();
			break;
		case R.id.image_share:
			checkPermission(new CheckPermListener() {
				@Override
				public void superPermission() {
					MobclickAgent.onEvent(ReportActivity.this, IxveBex.UM_EVENT_REPORT_SHARE);
					// preShare is called first with the WebView, then openShare on the same
					// singleton instance; both run only after the permission check passes.
					ShareManager.getInstance().preShare(ReportActivity.this, mWebView);
					ShareManager.getInstance().openShare();
				}
			}, R.string.ask_again, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// The back key first pops the WebView history and closes the screen only when no earlier
		// page is left.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// The WebView is destroyed before the activity's own teardown runs.
		mWebView.destroy();
		super.onDestroy();
	}
}
