/*
 * Loads the help page from the app host plus GET_MY_SECRET_URL into a WebView with JavaScript
 * enabled. supportBack steps back through the page history before letting the fragment close, and
 * the WebView is destroyed along with the view.
 */
package com.solrinix.ec.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.app.ECApp;
import com.solrinix.ec.utils.ECURL;

/**
 * 帮助文档: 在 WebView 中打开服务器上的帮助页面, 返回键先在页面内后退
 */
public class MySecretFragment extends BaseFragment {

	public static final String TAG = "MySecretFragment";

	private WebView mWebView;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_my_secret, container, false);
		mWebView = (WebView) rootView.findViewById(R.id.webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// 页面内的链接仍在本页打开
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.loadUrl(ECApp.getInstance().getHost() + ECURL.GET_MY_SECRET_URL);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// destroy frees the WebView. Setting the field to null makes supportBack fall through to
		// the default once the view is gone.
		mWebView.destroy();
		mWebView = null;
		super.onDestroyView();
	}

	/** 页面内能后退时先后退 (image_back 与返回键都经 BaseActivity.back() 到这里) */
	@Override
	public boolean supportBack() {
		// Returning true reports that back was handled inside the page, so the fragment stays.
		if (mWebView != null && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		// With no page history left, the base class decides.
		return super.supportBack();
	}

	@Override
	protected void onShow() {
		((IFragmentActivity) getActivity()).onFragmentShow(146);
	}

	@Override
	public String tag() {
		return TAG;
	}
}
