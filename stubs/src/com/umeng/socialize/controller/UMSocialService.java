// Stand-in for the Umeng social SDK: sign-in answers at once (on the main thread) with a fixed identity per platform,
// so signing in twice with the same platform gives the same user; no real platform is contacted. Nothing is shared
// through it, so share content and share listeners are not kept.
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

public class UMSocialService {
	/** "qq" for QQ, "weixin" for both WeChat platforms. */
	private static String key(SHARE_MEDIA platform) {
		return platform == SHARE_MEDIA.QQ ? "qq" : "weixin";
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	public void doOauthVerify(Context context, final SHARE_MEDIA platform,
			final SocializeListeners.UMAuthListener listener) {
		listener.onStart(platform);
		final String k = key(platform);
		final Bundle value = new Bundle();
		value.putString("uid", k + "-uid-1");
		value.putString("openid", k + "-openid-1");
		value.putString("access_token", k + "-token-1");
		post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(value, platform);
			}
		});
	}

	public void getPlatformInfo(Context context, SHARE_MEDIA platform,
			final SocializeListeners.UMDataListener listener) {
		listener.onStart();
		final Map<String, Object> info = new HashMap<String, Object>();
		if (platform == SHARE_MEDIA.QQ) {
			info.put("screen_name", "QQ用户1");
			info.put("profile_image_url", "");
		} else {
			info.put("nickname", "微信用户1");
			info.put("unionid", "weixin-unionid-1");
			info.put("headimgurl", "");
			info.put("profile_image_url", "");
		}
		post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(200, info);
			}
		});
	}

	public void loginout(Context context, final SocializeListeners.SocializeClientListener listener) {
		listener.onStart();
		post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(200, new SocializeEntity());
			}
		});
	}

	public void registerListener(SocializeListeners.SnsPostListener listener) {
	}

	public void unregisterListener(SocializeListeners.SnsPostListener listener) {
	}

	public void setShareMedia(UMediaObject media) {
	}
}
