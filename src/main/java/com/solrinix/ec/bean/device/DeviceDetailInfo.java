/*
 * Read-only full details of one device: identifiers, model and version, network and binding state,
 * and the latest capture path. Strings are kept raw; no parsing of version or lens happens here.
 */
package com.solrinix.ec.bean.device;

/**
 * 设备详情 (/myDeviceDetail.do)
 */
public class DeviceDetailInfo {

	private String deviceId;
	private String bindId;
	private String imei;
	private String imsi;// 有线MAC
	private String wifi;// 无线MAC
	private String alias;
	/**
	 * Spelled modename here, while ScanDeviceInfo uses modeName.
	 */
	private String modename;
	private String softVersion;// 格式 X.Y.Z
	private String lens;// 镜头 "1"/"2"/"3"
	private String netname;
	private String shopname;
	private String wayname;
	private String path;// 抓拍图片地址
	/**
	 * These three flags read false when absent, since boolean fields default to false.
	 */
	private boolean online;
	private boolean initNetwork;
	private boolean initBind;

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

	public String getLens() {
		return lens;
	}

	public String getNetname() {
		return netname;
	}

	public String getShopname() {
		return shopname;
	}

	public String getWayname() {
		return wayname;
	}

	public String getPath() {
		return path;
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
