/*
 * Same shape as ShopTag: one read-only tag name, used inside GroupInfo.
 */
package com.solrinix.ec.bean.shop.newshop;

/**
 * 门店在集团中的标签
 */
public class Tag {

	private String tagname;

	public String getTagname() {
		return tagname;
	}
}
