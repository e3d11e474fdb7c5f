/*
 * Request built on BaseReq that carries an account id and a shop name, both strings with plain
 * accessors.
 */
package com.solrinix.ec.bean.device;

import com.solrinix.ec.bean.BaseReq;

public class DeviceGetShopListReq extends BaseReq {

	private String accountId;
	/**
	 * Stored as given, so null or empty values pass through unchanged.
	 */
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
