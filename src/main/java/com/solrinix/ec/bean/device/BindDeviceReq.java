/*
 * Request fields for binding a device, identified by IMEI rather than device id, to a shop and
 * optionally one of its gates, on behalf of an account.
 */
package com.solrinix.ec.bean.device;

import com.solrinix.ec.bean.BaseReq;

/**
 * 设备绑定到门店出入口 (/binding.do); wayId 可为空
 */
public class BindDeviceReq extends BaseReq {

	private String accountId;
	private String imei;
	private String shopId;
	private String wayId;

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public void setWayId(String wayId) {
		this.wayId = wayId;
	}
}
