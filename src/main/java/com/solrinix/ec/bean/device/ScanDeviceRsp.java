/*
 * Extends BaseRsp with one ScanDeviceInfo result, null until setResult stores it.
 */
package com.solrinix.ec.bean.device;

import com.solrinix.ec.bean.BaseRsp;

public class ScanDeviceRsp extends BaseRsp{
	private ScanDeviceInfo result;

	public ScanDeviceInfo getResult() {
		return result;
	}

	public void setResult(ScanDeviceInfo result) {
		this.result = result;
	}
}
