/*
 * Holds only msgId, set by the caller; nothing here reads it back.
 */
package com.solrinix.ec.bean.message;

import com.solrinix.ec.bean.BaseReq;

/**
 * 查询消息对应申请的状态
 */
public class GetMsgStatusReq extends BaseReq {
	private String msgId;

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}
}
