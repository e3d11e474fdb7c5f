// Stand-in for the Umeng feedback SDK: the user info and the one conversation live in memory for the whole process (no server).
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

public class FeedbackAgent {
	private static UserInfo sUserInfo;
	private static Conversation sConversation;

	public FeedbackAgent(Context context) {
	}

	public synchronized UserInfo getUserInfo() {
		return sUserInfo;
	}

	public synchronized void setUserInfo(UserInfo info) {
		sUserInfo = info;
	}

	/** Would upload the user info; kept locally here. May be called on any thread. */
	public boolean updateUserInfo() {
		return true;
	}

	public synchronized Conversation getDefaultConversation() {
		if (sConversation == null) {
			sConversation = new Conversation();
		}
		return sConversation;
	}
}
