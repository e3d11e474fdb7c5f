/*
 * Holds only roleId, which callers set and nothing here reads.
 */
package com.solrinix.ec.bean.perm;

import com.solrinix.ec.bean.BaseReq;

/**
 * 查询角色的权限
 */
public class GetPrivListReq extends BaseReq {
	private String roleId;

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
}
