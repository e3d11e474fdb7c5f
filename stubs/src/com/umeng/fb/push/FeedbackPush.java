// Stand-in for the Umeng feedback SDK: feedback push notifications, which do nothing here.
package com.umeng.fb.push;

import android.content.Context;

public class FeedbackPush {
	private static FeedbackPush sInstance;

	private FeedbackPush() {
	}

	public static synchronized FeedbackPush getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new FeedbackPush();
		}
		return sInstance;
	}

	public void init(boolean showNotification) {
	}
}
