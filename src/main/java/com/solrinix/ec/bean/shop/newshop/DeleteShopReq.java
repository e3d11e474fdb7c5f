/*
 * Deletes the shop given by shopId on behalf of accountId; both strings stay null until set.
 */
package com.solrinix.ec.bean.shop.newshop;

import com.solrinix.ec.bean.BaseReq;

/**
 * 删除门店 (/deleteShop.do)
 */
public class DeleteShopReq extends BaseReq {

	private String accountId;
	private String shopId;

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
}
