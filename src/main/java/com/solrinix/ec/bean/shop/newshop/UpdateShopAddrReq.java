/*
 * Replaces a shop's address for an account using the same four parts as shop creation: province,
 * city, district and street. Each part is set separately. Any part not set is null, and nothing
 * here checks that the parts agree.
 */
package com.solrinix.ec.bean.shop.newshop;

import com.solrinix.ec.bean.BaseReq;

/**
 * 修改门店地址 (/updateShopAddress.do)
 */
public class UpdateShopAddrReq extends BaseReq {

	private String accountId;
	private String shopId;
	private String province;
	private String city;
	private String origin;// 区县
	private String address;

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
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
}
