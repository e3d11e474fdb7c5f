/*
 * Holds only the account id to look up, set by the caller.
 */
package com.solrinix.ec.bean.login;

import com.solrinix.ec.bean.BaseReq;

/**
 * 查询账户信息
 */
public class GetAccountInfoReq extends BaseReq {
	private String accountId;

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
}
