// Stand-in for the Umeng social SDK: WeChat chats / Moments platform registration (nothing to register here).
package com.umeng.socialize.weixin.controller;

import android.app.Activity;

public class UMWXHandler {
	public UMWXHandler(Activity activity, String appId, String appSecret) {
	}

	public void setToCircle(boolean toCircle) {
	}

	public void addToSocialSDK() {
	}
}
