/*
 * Asks for roles for the account given through setAccountId; this class sends nothing else.
 */
package com.solrinix.ec.bean.role;

import com.solrinix.ec.bean.BaseReq;

/**
 * 查询可授予的角色
 */
public class GetRoleListReq extends BaseReq {
	private String accountId;

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
}
