/*
 * Request holding one device id for fetching its counting parameters.
 */
package com.solrinix.ec.bean.device;

import com.solrinix.ec.bean.BaseReq;

/**
 * 设备参数详情 (/deviceParamsDetail.do)
 */
public class GetDeviceParamsReq extends BaseReq {

	private String deviceId;

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
}
