/*
 * Write-only request holding an account id and a new full name; it has setters but no getters.
 */
package com.solrinix.ec.bean.account;

import com.solrinix.ec.bean.BaseReq;

/**
 * 修改姓名
 */
public class AccountModifyNameReq extends BaseReq {
	private String accountId;
	private String fullname;

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}
}
