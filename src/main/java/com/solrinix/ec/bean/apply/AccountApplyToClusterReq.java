/*
 * Write-only request naming the applying account, the target customer id and a note; it provides
 * only setters.
 */
package com.solrinix.ec.bean.apply;

import com.solrinix.ec.bean.BaseReq;

/**
 * 会员申请加入集团
 */
public class AccountApplyToClusterReq extends BaseReq {
	private String accountId;
	private String customerId;
	/**
	 * 申请附言
	 */
	private String message;

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
