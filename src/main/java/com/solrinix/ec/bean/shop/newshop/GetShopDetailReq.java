/*
 * Names a shop and the asking account; both are set separately and stay null until set.
 */
package com.solrinix.ec.bean.shop.newshop;

import com.solrinix.ec.bean.BaseReq;

/**
 * 门店详情 (/shopDetail.do)
 */
public class GetShopDetailReq extends BaseReq {

	private String accountId;
	private String shopId;

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
}
