/*
 * Carries only the phone number being looked up, set through its one setter.
 */
package com.solrinix.ec.bean.resetpwd;

import com.solrinix.ec.bean.BaseReq;

/**
 * 查询手机号是否已注册
 */
public class CheckRegReq extends BaseReq {
	private String mobile;

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
