/*
 * Asks whether a device is bound to a shop; the imei is fixed at construction.
 */
package com.solrinix.ec.bean.setting.device;

import com.solrinix.ec.bean.BaseReq;

/**
 * 查询设备是否已绑定门店 (/checkBound.do)
 */
public class GetDevShopReq extends BaseReq {

	private String imei;


	public GetDevShopReq(String imei) {
		this.imei = imei;
	}
}
