/*
 * Carries a phone number and the verification code to check; it has setters only and never reads
 * them back.
 */
package com.solrinix.ec.bean.resetpwd;

import com.solrinix.ec.bean.BaseReq;

/**
 * 校验验证码
 */
public class CheckCaptReq extends BaseReq {
	private String mobile;
	private String captcha;

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}
}
