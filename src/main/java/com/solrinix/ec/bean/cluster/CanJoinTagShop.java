/*
 * Read-only shop entry for choosing shops to put under a tag, along with the tag the shop holds
 * now.
 */
package com.solrinix.ec.bean.cluster;

/**
 * 可加入标签的店铺
 */
public class CanJoinTagShop {
	private String shopId;
	private String shopname;
	/**
	 * 店铺在该分组中当前的标签, 空为未分组
	 */
	private String tagname;

	public String getShopId() {
		return shopId;
	}

	public String getShopname() {
		return shopname;
	}

	/**
	 * The field defaults to null when unset, so check for null as well as empty.
	 */
	public String getTagname() {
		return tagname;
	}
}
