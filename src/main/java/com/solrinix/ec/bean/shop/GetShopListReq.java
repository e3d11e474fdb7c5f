/*
 * Adds one private account id string to BaseReq, with one getter and one setter.
 */
package com.solrinix.ec.bean.shop;

import com.solrinix.ec.bean.BaseReq;

public class GetShopListReq extends BaseReq {
	
	private String accountId;

	public String getAccountid() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
	

}
