/*
 * Limits the shop-tree query to one account and one group via customerId; both strings stay null
 * until set.
 */
package com.solrinix.ec.bean.shop.newshop;

import com.solrinix.ec.bean.BaseReq;

/**
 * 集团下我可查看的门店树 (/tagShopTree.do)
 */
public class GetNewShopReq extends BaseReq {

	private String accountId;
	private String customerId;

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
}
