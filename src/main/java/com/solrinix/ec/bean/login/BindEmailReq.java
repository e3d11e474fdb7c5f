/*
 * Carries the account id, the email to bind and the password to set; the fields have setters only,
 * and nothing here reads them.
 */
package com.solrinix.ec.bean.login;

import com.solrinix.ec.bean.BaseReq;

/**
 * 绑定邮箱并设置密码
 */
public class BindEmailReq extends BaseReq {
	private String accountId;
	private String email;
	private String password;

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
