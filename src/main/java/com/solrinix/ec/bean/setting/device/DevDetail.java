/*
 * Read-only device record holding the imei, an alias, two MAC strings and the hotspot name, with
 * getters only. It is Serializable, so the whole record is written and restored together.
 */
package com.solrinix.ec.bean.setting.device;

import java.io.Serializable;

/**
 * 按无线MAC查到的设备 (/getAlias.do); 通过 Intent 传递
 */
public class DevDetail implements Serializable {

	private String imei;
	private String alias;
	private String wifi;// 无线MAC
	private String imsi;// 有线MAC
	private String ssid;// 设备热点名

	public String getImei() {
		return imei;
	}

	public String getAlias() {
		return alias;
	}

	public String getWifi() {
		return wifi;
	}

	public String getImsi() {
		return imsi;
	}

	public String getSsid() {
		return ssid;
	}
}
