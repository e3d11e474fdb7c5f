/*
 * Creates a shop for an account from a name, a category id, the province, city, district and
 * street address, plus a list of entrance names. Every value has its own setter with no checks.
 */
package com.solrinix.ec.bean.shop.newshop;

import com.solrinix.ec.bean.BaseReq;

import java.util.List;

/**
 * 创建门店 (/createShop.do); ways 为出入口名称
 */
public class CreateShopReq extends BaseReq {

	private String accountId;
	private String shopname;
	private String categoryId;
	private String province;
	private String city;
	private String origin;// 区县
	private String address;
	private List<String> ways;

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * The list is stored as given, not copied, so later changes by the caller show up in this
	 * request.
	 */
	public void setWays(List<String> ways) {
		this.ways = ways;
	}
}
