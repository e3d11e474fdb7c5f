/*
 * Role with an id and a name, read-only. It is Serializable, so a role can be written out and
 * restored whole.
 */
package com.solrinix.ec.bean.role;

import java.io.Serializable;

/**
 * 角色
 */
public class Role implements Serializable {
	private String roleId;
	private String name;

	public String getRoleId() {
		return roleId;
	}

	public String getName() {
		return name;
	}
}
