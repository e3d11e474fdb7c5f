/*
 * Carries the account id, the mobile number, a password and a captcha; all fields are write-only,
 * with no getters to read values back.
 */
package com.solrinix.ec.bean.login;

import com.solrinix.ec.bean.BaseReq;

/**
 * 绑定手机并设置密码
 */
public class BindMobileReq extends BaseReq {
	private String accountId;
	private String mobile;
	private String password;
	private String captcha;

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}
}
