/*
 * Request holding the account id whose devices not yet bound to a shop are listed.
 */
package com.solrinix.ec.bean.device;

import com.solrinix.ec.bean.BaseReq;

/**
 * 未绑定门店的设备列表 (/myDeviceListByUnbind.do)
 */
public class GetUnbindDeviceListReq extends BaseReq {

	private String accountId;

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
}
