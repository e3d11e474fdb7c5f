/*
 * Request built on BaseReq that carries imei, timeout, taskcreateid and taskcreator strings. Each
 * is stored and returned exactly as given.
 */
package com.solrinix.ec.bean.device;

import com.solrinix.ec.bean.BaseReq;

public class StartConfigDevNetReq extends BaseReq {
	private String imei;
	/**
	 * Kept as a string, so no unit, number format or range is checked here.
	 */
	private String timeout;
	private String taskcreateid;
	private String taskcreator;
	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public String getTimeout() {
		return timeout;
	}
	public void setTimeout(String timeout) {
		this.timeout = timeout;
	}
	public String getTaskcreateid() {
		return taskcreateid;
	}
	public void setTaskcreateid(String taskcreateid) {
		this.taskcreateid = taskcreateid;
	}
	public String getTaskcreator() {
		return taskcreator;
	}
	public void setTaskcreator(String taskcreator) {
		this.taskcreator = taskcreator;
	}
	
}
