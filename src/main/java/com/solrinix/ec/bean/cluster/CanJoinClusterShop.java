/*
 * Read-only shop id and name for listing shops that can join a cluster; there are no setters.
 */
package com.solrinix.ec.bean.cluster;

/**
 * 可加入集团的店铺
 */
public class CanJoinClusterShop {
	private String shopId;
	private String shopname;

	public String getShopId() {
		return shopId;
	}

	public String getShopname() {
		return shopname;
	}
}
