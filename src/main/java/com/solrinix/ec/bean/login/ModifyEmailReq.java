/*
 * Carries the account id and the new email only; both fields are write-only.
 */
package com.solrinix.ec.bean.login;

import com.solrinix.ec.bean.BaseReq;

/**
 * 修改(或绑定)邮箱, 不设置密码
 */
public class ModifyEmailReq extends BaseReq {
	private String accountId;
	private String email;

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
