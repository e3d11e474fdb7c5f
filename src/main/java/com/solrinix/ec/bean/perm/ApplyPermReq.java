/*
 * Carries the applicant's account id, the owner's mobile and a free-text message; all three fields
 * are write-only, and the setter is spelled setAccountid to match its field.
 */
package com.solrinix.ec.bean.perm;

import com.solrinix.ec.bean.BaseReq;

/**
 * 向店主申请权限
 */
public class ApplyPermReq extends BaseReq {
	/**
	 * 键名为小写 i
	 */
	private String accountid;
	/**
	 * 店主手机
	 */
	private String mobile;
	private String message;

	public void setAccountid(String accountid) {
		this.accountid = accountid;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
