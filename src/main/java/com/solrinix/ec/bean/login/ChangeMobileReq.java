/*
 * Carries the account id, the new mobile number and a captcha; unlike BindMobileReq it has no
 * password field.
 */
package com.solrinix.ec.bean.login;

import com.solrinix.ec.bean.BaseReq;

/**
 * 更换(或绑定)手机号
 */
public class ChangeMobileReq extends BaseReq {
	private String accountId;
	private String mobile;
	private String captcha;

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}
}
