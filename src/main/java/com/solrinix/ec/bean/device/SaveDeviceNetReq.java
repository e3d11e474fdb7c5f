/*
 * Request built on BaseReq that holds a device id with a network type, name and password, plus
 * creatorid and creator. All six are strings passed through plain accessors.
 */
package com.solrinix.ec.bean.device;

import com.solrinix.ec.bean.BaseReq;

public class SaveDeviceNetReq extends BaseReq {
	private String deviceId;
	/**
	 * Free text: this class enforces no set of allowed types.
	 */
	private String nettype;
	private String netname;
	/**
	 * Stored exactly as set and returned unchanged by getNetpwd.
	 */
	private String netpwd;
	private String creatorid;
	private String creator;
	public String getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public String getNettype() {
		return nettype;
	}
	public void setNettype(String nettype) {
		this.nettype = nettype;
	}
	public String getNetname() {
		return netname;
	}
	public void setNetname(String netname) {
		this.netname = netname;
	}
	public String getNetpwd() {
		return netpwd;
	}
	public void setNetpwd(String netpwd) {
		this.netpwd = netpwd;
	}
	public String getCreatorid() {
		return creatorid;
	}
	public void setCreatorid(String creatorid) {
		this.creatorid = creatorid;
	}
	public String getCreator() {
		return creator;
	}
	public void setCreator(String creator) {
		this.creator = creator;
	}
	
}
