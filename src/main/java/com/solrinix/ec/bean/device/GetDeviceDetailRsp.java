/*
 * Adds one DeviceDetailInfo result to BaseRsp, read and replaced through its accessors; it stays
 * null until set.
 */
package com.solrinix.ec.bean.device;

import com.solrinix.ec.bean.BaseRsp;

public class GetDeviceDetailRsp extends BaseRsp{
	private DeviceDetailInfo result;

	public DeviceDetailInfo getResult() {
		return result;
	}

	public void setResult(DeviceDetailInfo result) {
		this.result = result;
	}
	
}
