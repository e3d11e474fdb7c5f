/*
 * Read-only suggested group with an id, a name and a number; it has the same fields as GroupInfo
 * except the tag list.
 */
package com.solrinix.ec.bean.shop.newshop;

/**
 * 门店可加入的推荐集团
 */
public class RecommendCust {

	private String customerId;
	private String name;
	private String number;// 集团编号

	public String getCustomerId() {
		return customerId;
	}

	public String getName() {
		return name;
	}

	public String getNumber() {
		return number;
	}
}
