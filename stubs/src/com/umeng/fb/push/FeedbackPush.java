// Stand-in for the Umeng feedback SDK: feedback push notifications, which do nothing here.
package com.umeng.fb.push;

import android.content.Context;

public class FeedbackPush {
	private static final FeedbackPush INSTANCE = new FeedbackPush();

	private FeedbackPush() {
	}

	public static FeedbackPush getInstance(Context context) {
		return INSTANCE;
	}

	public void init(boolean showNotification) {
	}
}
