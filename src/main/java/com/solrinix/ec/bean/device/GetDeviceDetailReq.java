/*
 * Request holding one device id for fetching that device's full details.
 */
package com.solrinix.ec.bean.device;

import com.solrinix.ec.bean.BaseReq;

/**
 * 设备详情 (/myDeviceDetail.do)
 */
public class GetDeviceDetailReq extends BaseReq {

	private String deviceId;

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
}
