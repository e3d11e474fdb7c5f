/*
 * Holds the current account's role name in a cluster, with constants for the three values to
 * compare it against.
 */
package com.solrinix.ec.bean.cluster;

/**
 * 当前账户在集团中的角色
 */
public class ClusterDetailRoleEntity {
	public static final String ROLE_ADMIN = "admin";
	public static final String ROLE_MANAGE = "manager";
	public static final String ROLE_FRIEND = "friends";

	private String rolename;

	public String getRolename() {
		return rolename;
	}
}
