/*
 * Write-only request naming the applying account, the target shop id and a note; it provides only
 * setters.
 */
package com.solrinix.ec.bean.apply;

import com.solrinix.ec.bean.BaseReq;

/**
 * 会员申请加入店铺
 */
public class AccountApplyToShopReq extends BaseReq {
	private String accountId;
	private String shopId;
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

	public void setMessage(String message) {
		this.message = message;
	}
}
