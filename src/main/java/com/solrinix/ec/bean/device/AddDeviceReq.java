/*
 * Request fields that add a device, by id, to an account's device list; setters only.
 */
package com.solrinix.ec.bean.device;

import com.solrinix.ec.bean.BaseReq;

/**
 * 添加设备到我的设备 (/saveMyDevice.do)
 */
public class AddDeviceReq extends BaseReq {

	private String accountId;
	private String deviceId;

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
}
