/*
 * Request holding the account id whose device list is fetched.
 */
package com.solrinix.ec.bean.device;

import com.solrinix.ec.bean.BaseReq;

/**
 * 我的设备列表 (/myDeviceList.do)
 */
public class GetMyDeviceListReq extends BaseReq {

	private String accountId;

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
}
