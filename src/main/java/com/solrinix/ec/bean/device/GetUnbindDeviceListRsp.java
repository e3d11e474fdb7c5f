/*
 * Extends BaseRsp with a result list of DeviceSumInfo, and the setter keeps the passed list
 * reference itself.
 */
package com.solrinix.ec.bean.device;

import com.solrinix.ec.bean.BaseRsp;

import java.util.List;

public class GetUnbindDeviceListRsp extends BaseRsp {
	private List<DeviceSumInfo> result;

	public List<DeviceSumInfo> getResult() {
		return result;
	}

	public void setResult(List<DeviceSumInfo> result) {
		this.result = result;
	}
	
	
}
