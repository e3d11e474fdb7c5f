/*
 * Carries a single DeviceParam result on top of BaseRsp, null until setResult assigns it.
 */
package com.solrinix.ec.bean.device;

import com.solrinix.ec.bean.BaseRsp;

public class GetDeviceParamsRsp extends BaseRsp {
	private DeviceParam result;

	public DeviceParam getResult() {
		return result;
	}

	public void setResult(DeviceParam result) {
		this.result = result;
	}
	
}
