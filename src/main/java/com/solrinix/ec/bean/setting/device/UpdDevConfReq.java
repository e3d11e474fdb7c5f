/*
 * Uploads a device's line configuration: the account, the device by id, imei and imsi, a height,
 * four point strings and four box-edge strings. Each value has its own unchecked setter. Strings
 * stay null until set, and height stays 0, below the lowest value of 1, so callers must set it.
 */
package com.solrinix.ec.bean.setting.device;

import com.solrinix.ec.bean.BaseReq;

/**
 * 上传设备门线配置 (/updDevConf.do); height 从1开始
 */
public class UpdDevConfReq extends BaseReq {

	private String accountId;
	private String deviceId;
	private String imei;
	private String imsi;
	private int height;
	/**
	 * The four points and four box edges are opaque strings here; the caller decides any
	 * coordinate format.
	 */
	private String leftPoint;
	private String rightPoint;
	private String topPoint;
	private String bottomPoint;
	private String boxleft;
	private String boxright;
	private String boxtop;
	private String boxbottom;

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setLeftPoint(String leftPoint) {
		this.leftPoint = leftPoint;
	}

	public void setRightPoint(String rightPoint) {
		this.rightPoint = rightPoint;
	}

	public void setTopPoint(String topPoint) {
		this.topPoint = topPoint;
	}

	public void setBottomPoint(String bottomPoint) {
		this.bottomPoint = bottomPoint;
	}

	public void setBoxleft(String boxleft) {
		this.boxleft = boxleft;
	}

	public void setBoxright(String boxright) {
		this.boxright = boxright;
	}

	public void setBoxtop(String boxtop) {
		this.boxtop = boxtop;
	}

	public void setBoxbottom(String boxbottom) {
		this.boxbottom = boxbottom;
	}
}
