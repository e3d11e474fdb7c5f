/*
 * Carries the account identifier, a phone number or email, and the new password; each is set
 * separately and stays null until set.
 */
package com.solrinix.ec.bean.resetpwd;

import com.solrinix.ec.bean.BaseReq;

/**
 * 设置密码, mobile 也可以是邮箱
 */
public class ResetPassReq extends BaseReq {
	private String mobile;
	private String password;

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
