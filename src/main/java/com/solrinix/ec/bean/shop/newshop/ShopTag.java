/*
 * Read-only holder of a single tag name, exposed through its getter.
 */
package com.solrinix.ec.bean.shop.newshop;

/**
 * 门店的标签
 */
public class ShopTag {

	private String tagname;

	public String getTagname() {
		return tagname;
	}
}
