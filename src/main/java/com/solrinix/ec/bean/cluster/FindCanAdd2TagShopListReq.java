/*
 * Request fields for listing shops that can be added to a tag; groupId and tagId narrow the
 * cluster-wide search to one group and tag.
 */
package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseReq;

/**
 * 查询可加入标签的店铺
 */
public class FindCanAdd2TagShopListReq extends BaseReq {
	private String accountId;
	private String customerId;
	private String groupId;
	private String tagId;

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setTagId(String tagId) {
		this.tagId = tagId;
	}
}
