/*
 * Request holding one bind id, the same kind of id as bindId in DeviceDetailInfo and
 * DeviceSumInfo.
 */
package com.solrinix.ec.bean.device;

import com.solrinix.ec.bean.BaseReq;

/**
 * 设备绑定详情 (/deviceBindDetail.do)
 */
public class DeviceBindDetailReq extends BaseReq {

	private String bindId;

	public void setBindId(String bindId) {
		this.bindId = bindId;
	}
}
