/*
 * Request fields for listing shops that can join the given cluster, sent with an account id;
 * setters only.
 */
package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseReq;

/**
 * 查询可加入集团的店铺
 */
public class GetCanJoinClusterShopListReq extends BaseReq {
	private String accountId;
	private String customerId;

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
}
