/*
 * Read-only device list entry, a lighter form of DeviceDetailInfo that adds accountId and nettype
 * but has no lens, netname or capture path.
 */
package com.solrinix.ec.bean.device;

/**
 * 设备列表项 (/myDeviceList.do, /myDeviceListByUnbind.do)
 */
public class DeviceSumInfo {

	private String accountId;
	private String deviceId;
	/**
	 * The same kind of id that DeviceBindDetailReq and UnBindDeviceReq take.
	 */
	private String bindId;
	private String imei;
	private String imsi;// 有线MAC
	private String wifi;// 无线MAC
	private String alias;
	private String modename;
	private String softVersion;
	private String nettype;
	private String shopname;
	private String wayname;
	/**
	 * All three flags default to false when absent, so a missing value looks the same as a real
	 * false.
	 */
	private boolean online;
	private boolean initNetwork;// 是否已配网
	private boolean initBind;// 是否已绑定门店

	public String getAccountId() {
		return accountId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getBindId() {
		return bindId;
	}

	public String getImei() {
		return imei;
	}

	public String getImsi() {
		return imsi;
	}

	public String getWifi() {
		return wifi;
	}

	public String getAlias() {
		return alias;
	}

	public String getModename() {
		return modename;
	}

	public String getSoftVersion() {
		return softVersion;
	}

	public String getNettype() {
		return nettype;
	}

	public String getShopname() {
		return shopname;
	}

	public String getWayname() {
		return wayname;
	}

	public boolean isOnline() {
		return online;
	}

	public boolean isInitNetwork() {
		return initNetwork;
	}

	public boolean isInitBind() {
		return initBind;
	}
}
