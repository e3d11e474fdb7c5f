/*
 * Request fields that set which tags one member of a cluster belongs to; accountId names the
 * member.
 */
package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseReq;

/**
 * 设置成员所属的标签, tagId 以逗号分隔
 */
public class SaveFriendsOnTagReq extends BaseReq {
	private String creator;
	private String customerId;
	private String accountId;
	private String tagId;

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	/**
	 * Joined by the caller; this setter neither splits nor checks the list.
	 */
	public void setTagId(String tagId) {
		this.tagId = tagId;
	}
}
