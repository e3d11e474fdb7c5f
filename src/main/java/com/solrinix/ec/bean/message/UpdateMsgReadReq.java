/*
 * Holds only msgId, which callers set; there is no getter.
 */
package com.solrinix.ec.bean.message;

import com.solrinix.ec.bean.BaseReq;

/**
 * 把消息标为已读
 */
public class UpdateMsgReadReq extends BaseReq {
	private String msgId;

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}
}
