/*
 * Carries a mobile number and an action string; the two constants give the action values defined
 * here.
 */
package com.solrinix.ec.bean.pin;

import com.solrinix.ec.bean.BaseReq;

/**
 * 获取验证码
 */
public class GetCaptReq extends BaseReq {
	// 验证码用途
	public static final String ACTION_REGISTER = "register";
	public static final String ACTION_FORGOT = "forgot";

	private String mobile;
	private String action;

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setAction(String action) {
		this.action = action;
	}
}
