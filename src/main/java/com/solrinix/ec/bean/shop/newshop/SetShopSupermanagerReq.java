/*
 * Names the acting account, the shop and the account that receives the role. The three ids are set
 * separately, and nothing here checks that they differ.
 */
package com.solrinix.ec.bean.shop.newshop;

import com.solrinix.ec.bean.BaseReq;

/**
 * 移交门店超级管理员 (/shopManagementDevolve.do)
 */
public class SetShopSupermanagerReq extends BaseReq {

	private String accountId;
	private String shopId;
	private String devolveAccountId;

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public void setDevolveAccountId(String devolveAccountId) {
		this.devolveAccountId = devolveAccountId;
	}
}
