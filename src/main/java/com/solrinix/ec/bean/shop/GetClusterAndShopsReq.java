/*
 * Adds one account id to BaseReq; the field has package access, so same-package code can set it
 * directly.
 */
package com.solrinix.ec.bean.shop;

import com.solrinix.ec.bean.BaseReq;

public class GetClusterAndShopsReq extends BaseReq {

	String accountId;

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
	
}
