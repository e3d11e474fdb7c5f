/*
 * Write-only request holding the acting account, the applying shop, the target customer id and a
 * note; it provides only setters.
 */
package com.solrinix.ec.bean.apply;

import com.solrinix.ec.bean.BaseReq;

/**
 * 店铺申请加入集团, accountId 为操作人
 */
public class ShopApplyToClusterReq extends BaseReq {
	private String accountId;
	private String shopId;
	private String customerId;
	/**
	 * 申请附言
	 */
	private String message;

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
