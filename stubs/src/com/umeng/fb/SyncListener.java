// Stand-in for the Umeng feedback SDK: the result of Conversation.sync.
package com.umeng.fb;

import java.util.List;

import com.umeng.fb.model.Reply;

public interface SyncListener {
	/** The user replies sent by this sync. */
	void onSendUserReply(List<Reply> replyList);

	/** The developer replies received by this sync. */
	void onReceiveDevReply(List<Reply> replyList);
}
