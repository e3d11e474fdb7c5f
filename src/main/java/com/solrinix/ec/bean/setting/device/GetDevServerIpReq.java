/*
 * Asks which server a device should use; the imei is fixed at construction and has no setter.
 */
package com.solrinix.ec.bean.setting.device;

import com.solrinix.ec.bean.BaseReq;

/**
 * 获取设备要连接的服务器地址 (/deviceAuth.do)
 */
public class GetDevServerIpReq extends BaseReq {

	private String imei;


	public GetDevServerIpReq(String imei) {
		this.imei = imei;
	}
}
