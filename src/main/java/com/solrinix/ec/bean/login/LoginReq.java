/*
 * Carries the login credentials plus the identify mode string; all three fields are write-only, so
 * a request built here can't be inspected through getters.
 */
package com.solrinix.ec.bean.login;

import com.solrinix.ec.bean.BaseReq;

/**
 * 登录, mobile 也可以是邮箱
 */
public class LoginReq extends BaseReq {
	private String mobile;
	private String password;
	/**
	 * "0" 普通登录, "1" 演示登录
	 */
	private String identify;

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setIdentify(String identify) {
		this.identify = identify;
	}
}
