/*
 * Mutable list entry with an id, a display name and a numeric role. Until they are set, id and
 * name are null and role is 0, which matches none of the three listed roles.
 */
package com.solrinix.ec.bean.role;

/**
 * 成员列表项, 由客户端从成员应答组装
 */
public class Friends {
	/**
	 * 成员关系id 或 accountId
	 */
	private String id;
	private String name;
	/**
	 * 1 超级管理员, 2 管理员, 3 普通成员
	 */
	private int role;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getRole() {
		return role;
	}

	public void setRole(int role) {
		this.role = role;
	}
}
