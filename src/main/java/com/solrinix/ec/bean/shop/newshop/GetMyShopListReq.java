/*
 * Request bean extending BaseReq that carries an account id and a shop name for the shop-list
 * call; both are plain strings stored without validation.
 */
package com.solrinix.ec.bean.shop.newshop;

import com.solrinix.ec.bean.BaseReq;

/**
 * 我的门店列表
 */
public class GetMyShopListReq extends BaseReq {

	private String accountId;

	private String shopname;

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

}
