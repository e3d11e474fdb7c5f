/*
 * Wraps the returned AccountEntity and derives a login-failure flag from the base status code.
 */
package com.solrinix.ec.bean.login;

import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.ResultStatus;

/**
 * 登录应答, 也用于第三方登录
 */
public class LoginRsp extends BaseRsp {
	private AccountEntity account;

	public AccountEntity getAccount() {
		return account;
	}

	/**
	 * 登录失败: status 不为 0
	 */
	public boolean isLoginError() {
		// Any status other than STATUS_SUCCESS counts as a failure, not just one particular error
		// code.
		return getStatus() != ResultStatus.STATUS_SUCCESS;
	}
}
