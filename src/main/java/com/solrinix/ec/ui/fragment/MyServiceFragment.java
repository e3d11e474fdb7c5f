/*
 * Hosts a WebView that loads an authenticated service page, built from the account's app secret,
 * and keeps navigation inside the fragment. The WebViewClient keeps link clicks in the same view
 * and hands one download page to an external viewer through an ACTION_VIEW intent. For every other
 * page it shows a loading dialog once per load and records the URL. supportBack reads that
 * recorded URL to decide whether back steps through WebView history or goes to the base fragment.
 * Page scripts can call shareToWX through the JavaScript bridge named "ec".
 */
package com.solrinix.ec.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.ECLog;
import com.solrinix.ec.utils.UIUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

public class MyServiceFragment extends BaseFragment implements View.OnClickListener {

	public static final String TAG = "MyServiceFragment";

	private WebView mWebView;
	private String currUrl;
	private Handler mHandler = new Handler();
	/**
	 * Guards the loading dialog. onPageStarted shows it only while this is 0, and onPageFinished
	 * resets it, so repeated start callbacks before a finish never stack dialogs.
	 */
	int showCount = 0;

	private WebViewClient mWebViewClient = new WebViewClient() {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true keeps every link in this WebView instead of
			// passing it to another app.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// The download page is handed over to the system browser
			if (url.equals("http://www.service.example/download.html")) {
				// Loading stops before the intent fires, so the page is not also rendered here,
				// and currUrl keeps the previous page.
				mWebView.stopLoading();
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(url);
				intent.setData(content_url);
				startActivity(intent);
			} else {
				if (showCount == 0) {
					showLoginingDlg();
					showCount++;
				}
				// currUrl is set when a page starts, so it holds the latest page begun even if
				// that page has not finished, and supportBack relies on it.
				currUrl = url;
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Dismissing the dialog and resetting the counter lets the next page load show the
			// dialog again.
			AppUtils.dimissLoadingDialog();
			showCount = 0;
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Pan mode shifts the window instead of resizing it when the keyboard opens over web form
		// fields.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		View rootView = inflater.inflate(R.layout.frag_my_service, container, false);
		mWebView = (WebView) rootView.findViewById(R.id.webview);
		mWebView.setWebViewClient(mWebViewClient);
		mWebView.setBackgroundColor(Color.TRANSPARENT);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Exposes this fragment's @JavascriptInterface methods to page scripts under the name
		// "ec"; this needs the JavaScript setting on the line above.
		mWebView.addJavascriptInterface(this, "ec");
		mWebView.setWebChromeClient(new WebChromeClient());
		mWebView.loadUrl("http://my.service.example/index.php?method=auth&appSecret=" + Common.ACCOUNT.getAppSecret());
		return rootView;
	}

	@JavascriptInterface
	public void shareToWX() {
		// Bridge calls run on a WebView background thread, so the toast is posted through mHandler
		// to the thread that created the fragment.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				AppUtils.showToast(getActivity(), R.string.share_to_friend);
			}
		});
	}

	private void showLoginingDlg() {
		// isAdded guards getActivity(), which is null once the fragment is detached while a page
		// is still loading.
		if (isAdded()) {
			String msg = UIUtils.getString(R.string.is_getting);
			AppUtils.showLoadingDialog(getActivity(), msg, null);
		}
	}

	@Override
	public void onClick(View arg0) {

		switch (arg0.getId()) {
		default:
			break;
		}

	}

	@Override
	public String tag() {
		return TAG;
	}

	private SocializeListeners.SnsPostListener mSnsPostListener = new SocializeListeners.SnsPostListener() {

		@Override
		public void onStart() {
		}

		@Override
		public void onComplete(SHARE_MEDIA arg0, int arg1, SocializeEntity arg2) {

			// Only status code 200 shows the success toast; any other code is ignored.
			if (arg1 == 200) {
				AppUtils.showToast(getActivity(), R.string.errcode_success);
			}
		}
	};

	@Override
	protected void onShow() {
		((IFragmentActivity) getActivity()).onFragmentShow(49);
	}

	@Override
	public boolean supportBack() {
		// On the account and login pages back skips WebView history and goes straight to the base
		// behaviour.
		if (currUrl != null && (currUrl.contains("my.php") || currUrl.contains("login.php"))) {
			return super.supportBack();
		}

		ECLog.d(TAG, "on back pressed");
		// Everywhere else back first steps through WebView history and returns true as handled;
		// only an empty history falls through to the base fragment.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		} else {
			return super.supportBack();
		}

	}

}
