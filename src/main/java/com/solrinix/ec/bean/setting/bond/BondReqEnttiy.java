/*
 * Binds one device, named by imei, to a shop for an account, optionally with the phone's location.
 * Each field has its own unchecked setter, so the caller picks what to fill. Unset strings stay
 * null and unset doubles stay 0.0.
 */
package com.solrinix.ec.bean.setting.bond;

import com.solrinix.ec.bean.BaseReq;

/**
 * 设备绑定门店并上报位置 (/bindDevice.do); 位置字段仅在定位成功时填写
 */
public class BondReqEnttiy extends BaseReq {

	private String accountId;
	private String imei;
	/**
	 * This is the only field beyond those of the location-update request, which has the same
	 * account, device and location fields.
	 */
	private String shopId;
	private String address;
	private String province;
	private String city;
	private String area;
	private double latitude;
	private double longitude;
	private double precision;// 定位精度, 5位小数
	private String gpsPositionType;

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setPrecision(double precision) {
		this.precision = precision;
	}

	public void setGpsPositionType(String gpsPositionType) {
		this.gpsPositionType = gpsPositionType;
	}
}
