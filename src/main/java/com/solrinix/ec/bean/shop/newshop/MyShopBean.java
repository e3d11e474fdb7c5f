/*
 * Read-only pair of a shop id and a shop name, with getters only.
 */
package com.solrinix.ec.bean.shop.newshop;

/**
 * 我管理的门店 (/findShops.do)
 */
public class MyShopBean {

	private String shopId;
	private String shopname;

	public String getShopId() {
		return shopId;
	}

	public String getShopname() {
		return shopname;
	}
}
