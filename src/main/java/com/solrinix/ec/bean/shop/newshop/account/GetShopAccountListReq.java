/*
 * Carries only the shopId whose members are listed; it stays null until setShopId is called.
 */
package com.solrinix.ec.bean.shop.newshop.account;

import com.solrinix.ec.bean.BaseReq;

/**
 * 门店成员列表 (/findAccountByShop.do)
 */
public class GetShopAccountListReq extends BaseReq {

	private String shopId;

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
}
