/*
 * Renames the shop in shopId for accountId; the new name is set through setShopname, and nothing
 * here checks it for empty or duplicate text.
 */
package com.solrinix.ec.bean.shop.newshop;

import com.solrinix.ec.bean.BaseReq;

/**
 * 修改门店名称 (/updateShopname.do)
 */
public class UpdateShopNameReq extends BaseReq {

	private String accountId;
	private String shopId;
	private String shopname;

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}
}
