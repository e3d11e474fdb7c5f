/*
 * Holds a single roleId, exposed through a getter with no setter.
 */
package com.solrinix.ec.bean;

import java.io.Serializable;

/**
 * 当前角色 (旧版)
 */
public class RoleEntity implements Serializable {
	private int roleId;

	public int getRoleId() {
		return roleId;
	}
}
