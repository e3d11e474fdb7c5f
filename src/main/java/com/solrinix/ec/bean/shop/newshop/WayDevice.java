/*
 * Read-only device bound to an entrance, holding a binding id, a device id, an alias, an imei and
 * an online flag that defaults to false. It is Serializable, so it can be stored or passed whole.
 */
package com.solrinix.ec.bean.shop.newshop;

import java.io.Serializable;

/**
 * 出入口上绑定的设备
 */
public class WayDevice implements Serializable {

	private String bindId;
	private String deviceId;
	private String alias;
	private String imei;
	private boolean online;

	public String getBindId() {
		return bindId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getAlias() {
		return alias;
	}

	public String getImei() {
		return imei;
	}

	public boolean isOnline() {
		return online;
	}
}
