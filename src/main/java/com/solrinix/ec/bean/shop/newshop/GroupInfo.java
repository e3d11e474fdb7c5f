/*
 * Read-only group entry with an id, a name and a number, plus the shop's tags in that group. The
 * tag list is returned as stored and may be null.
 */
package com.solrinix.ec.bean.shop.newshop;

import java.util.List;

/**
 * 门店所属的集团及门店在其中的标签
 */
public class GroupInfo {

	private String customerId;
	private String name;
	private String number;// 集团编号
	private List<Tag> tags;

	public String getCustomerId() {
		return customerId;
	}

	public String getName() {
		return name;
	}

	public String getNumber() {
		return number;
	}

	public List<Tag> getTags() {
		return tags;
	}
}
