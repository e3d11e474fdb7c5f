/*
 * Request fields for unbinding a device from its shop, identified by bind id and sent with an
 * account id.
 */
package com.solrinix.ec.bean.device;

import com.solrinix.ec.bean.BaseReq;

/**
 * 解除设备与门店的绑定 (/unBinding.do)
 */
public class UnBindDeviceReq extends BaseReq {

	private String accountId;
	private String bindId;

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setBindId(String bindId) {
		this.bindId = bindId;
	}
}
