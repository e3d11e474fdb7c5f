/*
 * Request fields for renaming a device: the device id and its new alias; setters only.
 */
package com.solrinix.ec.bean.device;

import com.solrinix.ec.bean.BaseReq;

/**
 * 修改设备别名 (/updateDeviceAlias.do)
 */
public class UpdateDeviceAliasReq extends BaseReq {

	private String alias;
	private String deviceId;

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
}
