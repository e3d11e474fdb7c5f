/*
 * Read-only device found by scanning its code, with its owner account and online and bind flags.
 */
package com.solrinix.ec.bean.device;

/**
 * 扫码查到的设备; accountId 为空表示设备无主
 */
public class ScanDeviceInfo {

	private String deviceId;
	private String imei;
	private String imsi;
	private String wifi;
	private String alias;
	/**
	 * Spelled modeName here, while DeviceDetailInfo and DeviceSumInfo use modename; keep the
	 * spelling straight when copying between them.
	 */
	private String modeName;
	private String softVersion;
	/**
	 * Check for null as well as empty before treating the device as owned.
	 */
	private String accountId;
	private String accountName;
	private boolean online;
	private boolean initBind;

	public String getDeviceId() {
		return deviceId;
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

	public String getModeName() {
		return modeName;
	}

	public String getSoftVersion() {
		return softVersion;
	}

	public String getAccountId() {
		return accountId;
	}

	public String getAccountName() {
		return accountName;
	}

	public boolean isOnline() {
		return online;
	}

	public boolean isInitBind() {
		return initBind;
	}
}
