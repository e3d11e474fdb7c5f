/*
 * Numeric role codes for the four user roles.
 */
package com.solrinix.ec.bean;

public interface RoleId {
	// 角色类型
	int BOSS = 10001;
	int MANAGER = 10002;
	int CHAIN_SHOPER = 10003;
	int SINGLE_SHOPER = 10004;

}
