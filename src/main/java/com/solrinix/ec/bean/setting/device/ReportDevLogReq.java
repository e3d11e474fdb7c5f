/*
 * Device log report in which imei, account and log are fixed by the constructor. The optional
 * fullname is set afterwards and stays null if it is never set.
 */
package com.solrinix.ec.bean.setting.device;

import com.solrinix.ec.bean.BaseReq;

/**
 * 设备日志上报 (/deviceLogBind.do), 先序列化到 dev.log 再补报
 */
public class ReportDevLogReq extends BaseReq {

	private String imei;
	private String accountId;
	private String log;
	private String fullname;

	public ReportDevLogReq(String imei, String accountId, String log) {
		this.imei = imei;
		this.accountId = accountId;
		this.log = log;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}
}
