/*
 * Holds the list of roles; the getter returns the stored list itself, not a copy, so it may be
 * null.
 */
package com.solrinix.ec.bean.role;

import com.solrinix.ec.bean.BaseRsp;
import java.util.List;

/**
 * 角色列表
 */
public class GetRoleListRsp extends BaseRsp {
	private List<Role> roles;

	public List<Role> getRoles() {
		return roles;
	}
}
