// Stand-in for the Umeng feedback SDK: one message of a feedback conversation (type "user_reply" or "dev_reply").
package com.umeng.fb.model;

public class Reply {
	public String type;
	public String content;
	/** Epoch milliseconds. */
	public long created_at;

	Reply(String type, String content) {
		this.type = type;
		this.content = content;
		this.created_at = System.currentTimeMillis();
	}
}
