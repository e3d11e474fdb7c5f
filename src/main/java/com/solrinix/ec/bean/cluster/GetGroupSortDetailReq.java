/*
 * Request fields for one group's details, identified by group id within a cluster and sent with an
 * account id; setters only.
 */
package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseReq;

/**
 * 查询分组详情
 */
public class GetGroupSortDetailReq extends BaseReq {
	private String groupId;
	private String accountId;
	private String customerId;

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
}
