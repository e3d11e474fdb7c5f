/*
 * Query keyed by a shop and the asking account, each set separately and null until set.
 */
package com.solrinix.ec.bean.shop.newshop;

import com.solrinix.ec.bean.BaseReq;

/**
 * 门店所属及推荐的集团 (/findCustomerByShop.do)
 */
public class GetCustomerByShopReq extends BaseReq {

	private String shopId;
	private String accountId;

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
}
