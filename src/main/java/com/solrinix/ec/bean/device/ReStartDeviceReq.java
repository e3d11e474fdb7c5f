/*
 * Request built on BaseReq that holds a device id plus taskcreateid and taskcreator strings. Its
 * getters and setters pass values straight through.
 */
package com.solrinix.ec.bean.device;

import com.solrinix.ec.bean.BaseReq;

public class ReStartDeviceReq extends BaseReq {
	/**
	 * No validation happens here, and any field left unset is null.
	 */
	private String deviceId;
	private String taskcreateid;
	private String taskcreator;

	public String getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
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
