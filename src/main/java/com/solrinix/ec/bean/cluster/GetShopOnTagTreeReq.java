/*
 * Request fields for the cluster's group, tag and shop tree, keyed by cluster and account ids.
 */
package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseReq;

/**
 * 查询集团的分组-标签-店铺树
 */
public class GetShopOnTagTreeReq extends BaseReq {
	private String customerId;
	private String accountId;

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
}
