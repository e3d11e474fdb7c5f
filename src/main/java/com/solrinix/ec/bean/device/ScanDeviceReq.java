/*
 * Request fields for a scanned device lookup: the IMEI read from the code and an account id.
 */
package com.solrinix.ec.bean.device;

import com.solrinix.ec.bean.BaseReq;

/**
 * 扫描设备二维码后查询设备 (/scanningDevice.do)
 */
public class ScanDeviceReq extends BaseReq {

	private String accountId;
	private String imei;

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}
}
