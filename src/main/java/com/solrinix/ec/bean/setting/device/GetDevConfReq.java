/*
 * Identifies the device two ways, by deviceId and by imei, each set separately; either may stay
 * null.
 */
package com.solrinix.ec.bean.setting.device;

import com.solrinix.ec.bean.BaseReq;

/**
 * 获取设备门线配置 (/getDevConf.do)
 */
public class GetDevConfReq extends BaseReq {

	private String deviceId;
	private String imei;

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}
}
