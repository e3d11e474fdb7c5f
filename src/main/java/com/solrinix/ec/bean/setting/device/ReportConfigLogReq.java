/*
 * Network-setup report whose five values are all fixed by the constructor. There are no setters,
 * so a saved copy cannot change after it is built.
 */
package com.solrinix.ec.bean.setting.device;

import com.solrinix.ec.bean.BaseReq;

/**
 * 配网日志上报 (/reportConfLog.do), 先序列化到 bond.log 再补报
 */
public class ReportConfigLogReq extends BaseReq {

	private String imei;
	private String accountId;
	private String log;
	private boolean success;// 配网是否成功
	private int state;// 配网状态码


	public ReportConfigLogReq(String imei, String accountId, String log, boolean success, int state) {
		this.imei = imei;
		this.accountId = accountId;
		this.log = log;
		this.success = success;
		this.state = state;
	}
}
