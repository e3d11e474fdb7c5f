// Stand-in for the Umeng feedback SDK: the user info and the one conversation live in memory for the whole process (no server).
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

public class FeedbackAgent {
	private static final Conversation CONVERSATION = new Conversation();
	private static UserInfo sUserInfo;

	public FeedbackAgent(Context context) {
	}

	public UserInfo getUserInfo() {
		return sUserInfo;
	}

	public void setUserInfo(UserInfo info) {
		sUserInfo = info;
	}

	/** Would upload the user info; kept locally here. May be called on any thread. */
	public boolean updateUserInfo() {
		return true;
	}

	public Conversation getDefaultConversation() {
		return CONVERSATION;
	}
}
