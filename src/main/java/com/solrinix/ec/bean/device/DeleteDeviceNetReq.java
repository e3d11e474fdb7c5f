/*
 * Request type built on BaseReq that holds three strings: a device id, taskcreateid and
 * taskcreator. Each is set and read through plain accessors that do no checks.
 */
package com.solrinix.ec.bean.device;

import com.solrinix.ec.bean.BaseReq;

public class DeleteDeviceNetReq extends BaseReq {
	/**
	 * A field that is never set stays null, and nothing here validates or trims values.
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
