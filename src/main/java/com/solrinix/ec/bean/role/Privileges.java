/*
 * Read-only permission entry holding a category string and a name, with getters but no setters or
 * constructor.
 */
package com.solrinix.ec.bean.role;

/**
 * 权限项
 */
public class Privileges {
	/**
	 * "1" 为第一类
	 */
	private String category;
	private String name;

	public String getCategory() {
		return category;
	}

	public String getName() {
		return name;
	}
}
