/*
 * Response that adds a single AccountEntity, null until set, to whatever BaseRsp carries.
 */
package com.solrinix.ec.bean.login;

import com.solrinix.ec.bean.BaseRsp;

public class GetAccountInfoRsp extends BaseRsp{
	private AccountEntity account;

	public AccountEntity getAccount() {
		return account;
	}

	public void setAccount(AccountEntity account) {
		this.account = account;
	}


	
	  
}
