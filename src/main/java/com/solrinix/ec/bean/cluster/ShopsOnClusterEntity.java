/*
 * Shop entry in a cluster list; every field is read-only except sort.
 */
package com.solrinix.ec.bean.cluster;

/**
 * 集团中的店铺
 */
public class ShopsOnClusterEntity {
	/**
	 * 店铺与集团的关系id
	 */
	private String hasId;
	private String shopId;
	private String customerId;
	private String shopname;
	/**
	 * 拼音首字母, 客户端排序用
	 */
	private String sort;

	public String getHasId() {
		return hasId;
	}

	public String getShopId() {
		return shopId;
	}

	public String getCustomerId() {
		return customerId;
	}

	public String getShopname() {
		return shopname;
	}

	public String getSort() {
		return sort;
	}

	/**
	 * The only setter, so sort is the one field client code can change.
	 */
	public void setSort(String sort) {
		this.sort = sort;
	}
}
