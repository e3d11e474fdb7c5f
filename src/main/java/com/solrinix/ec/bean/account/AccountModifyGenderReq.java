/*
 * Write-only request holding an account id and a gender code; it has setters but no getters.
 */
package com.solrinix.ec.bean.account;

import com.solrinix.ec.bean.BaseReq;

/**
 * 修改性别
 */
public class AccountModifyGenderReq extends BaseReq {
	private String accountId;
	/**
	 * 1 男, 2 女
	 */
	private int gender;

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}
}
