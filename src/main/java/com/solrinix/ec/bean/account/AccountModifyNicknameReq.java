/*
 * Write-only request holding an account id and a new nickname; it has setters but no getters.
 */
package com.solrinix.ec.bean.account;

import com.solrinix.ec.bean.BaseReq;

/**
 * 修改昵称
 */
public class AccountModifyNicknameReq extends BaseReq {
	private String accountId;
	private String nickname;

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
