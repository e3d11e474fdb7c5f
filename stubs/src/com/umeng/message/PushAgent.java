// Stand-in for the Umeng push SDK: one agent per process; enabling and app-start reporting do nothing (no push channel).
package com.umeng.message;

import android.content.Context;

public class PushAgent {
	private static PushAgent sInstance;

	private PushAgent() {
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new PushAgent();
		}
		return sInstance;
	}

	public void enable() {
	}

	public void onAppStart() {
	}
}
