/*
 * Request fields for listing the members of a cluster, together with an account id; setters only.
 */
package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseReq;

/**
 * 查询集团成员
 */
public class GetFriendsOnClusterReq extends BaseReq {
	private String customerId;
	private String accountId;

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
}
