/*
 * Carries the new account's mobile, full name, password and captcha; all four fields are
 * write-only, so nothing can read them back from this object.
 */
package com.solrinix.ec.bean.login;

import com.solrinix.ec.bean.BaseReq;

/**
 * 注册账户
 */
public class RegisterReq extends BaseReq {
	private String mobile;
	private String fullname;
	private String password;
	private String captcha;

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}
}
