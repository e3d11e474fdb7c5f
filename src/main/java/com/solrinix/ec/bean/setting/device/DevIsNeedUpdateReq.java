/*
 * Firmware check request fixed at construction to one imei; no setter can change it.
 */
package com.solrinix.ec.bean.setting.device;

import com.solrinix.ec.bean.BaseReq;

/**
 * 设备固件升级检查 (/getUpgrade.do)
 */
public class DevIsNeedUpdateReq extends BaseReq {

	private String imei;


	public DevIsNeedUpdateReq(String imei) {
		this.imei = imei;
	}
}
