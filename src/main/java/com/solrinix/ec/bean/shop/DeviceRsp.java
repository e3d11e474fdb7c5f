/*
 * Holds one device record as flat fields for identities, binding, network, placement points and
 * status flags. Each field has a plain getter and setter that stores or returns the value
 * unchanged, with no validation and no derived values. Instances are filled one field at a time,
 * so any field not set keeps the Java default: null for strings, 0 for ints and false for
 * booleans. The class extends DeviceListItem, so a DeviceRsp can be passed wherever that type is
 * expected, and QueryShopInfoRsp carries a list of them.
 */
package com.solrinix.ec.bean.shop;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so Java serialization derives one from the class shape; adding,
 * removing or retyping a field changes it, and instances serialized earlier will no longer read
 * back.
 */
public class DeviceRsp extends DeviceListItem implements Serializable{

	private String accountId;
	private String alias;
	private String bindId;
	private String bindTime;
	private String binder;
	/**
	 * The four point fields, direction and height are primitive ints, so a value that was never
	 * set cannot be told apart from a real 0.
	 */
	private int bottomPoint;
	private String customerId;
	private String deviceId;
	private int direction;
	private String gate;
	private int height;
	private String id;
	private String imei;
	private String imsi;
	private boolean initBind;
	private boolean initUp;
	private String ip;
	/**
	 * Its accessors are isBond and setBond, so under JavaBeans naming this field is exposed as the
	 * property bond, not isBond.
	 */
	private boolean isBond;
	private String lastLogin;
	private String lastReport;
	private int leftPoint;
	private String lens;
	private String modename;
	private String netName;
	private String nettype;
	private boolean online;
	private int rightPoint;
	private String shop;
	private String shopId;
	private String softVersion;
	private String ssid;
	private int topPoint;
	private String wayId;
	private String wayname;
	private String wifi;
	/**
	 * Both flags start false explicitly, which is the same value a boolean field would get by
	 * default.
	 */
	private boolean locked = false;
	private boolean hasNet = false;

	public String getNettype() {
		return nettype;
	}

	public void setNettype(String nettype) {
		this.nettype = nettype;
	}

	public String getModename() {
		return modename;
	}

	public void setModename(String modename) {
		this.modename = modename;
	}

	public String getBindId() {
		return bindId;
	}

	public void setBindId(String bindId) {
		this.bindId = bindId;
	}

	public boolean isBond() {
		return isBond;
	}

	public void setBond(boolean isBond) {
		this.isBond = isBond;
	}

	/**
	 * Named isHasNet, so bean introspection reports this as the property hasNet, which matches the
	 * field name.
	 */
	public boolean isHasNet() {
		return hasNet;
	}

	public void setHasNet(boolean hasNet) {
		this.hasNet = hasNet;
	}

	public String getNetName() {
		return netName;
	}

	public void setNetName(String netName) {
		this.netName = netName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getWayId() {
		return wayId;
	}

	public void setWayId(String wayId) {
		this.wayId = wayId;
	}

	public String getWayname() {
		return wayname;
	}

	public void setWayname(String wayname) {
		this.wayname = wayname;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * Time values such as bindTime, lastLogin and lastReport are kept as strings; nothing here
	 * parses them or checks their format.
	 */
	public String getBindTime() {
		return bindTime;
	}

	public void setBindTime(String bindTime) {
		this.bindTime = bindTime;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getBinder() {
		return binder;
	}

	public void setBinder(String binder) {
		this.binder = binder;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getImsi() {
		return imsi;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public String getWifi() {
		return wifi;
	}

	public void setWifi(String wifi) {
		this.wifi = wifi;
	}

	public String getSsid() {
		return ssid;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public String getSoftVersion() {
		return softVersion;
	}

	public void setSoftVersion(String softVersion) {
		this.softVersion = softVersion;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getLens() {
		return lens;
	}

	public void setLens(String lens) {
		this.lens = lens;
	}

	/**
	 * Returns the value exactly as set; the left, right, top and bottom points are independent and
	 * never checked against each other.
	 */
	public int getLeftPoint() {
		return leftPoint;
	}

	public void setLeftPoint(int leftPoint) {
		this.leftPoint = leftPoint;
	}

	public int getRightPoint() {
		return rightPoint;
	}

	public void setRightPoint(int rightPoint) {
		this.rightPoint = rightPoint;
	}

	public int getTopPoint() {
		return topPoint;
	}

	public void setTopPoint(int topPoint) {
		this.topPoint = topPoint;
	}

	public int getBottomPoint() {
		return bottomPoint;
	}

	public void setBottomPoint(int bottomPoint) {
		this.bottomPoint = bottomPoint;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * Online is a stored flag set by whoever fills this object; nothing here computes it from
	 * lastReport or any other field.
	 */
	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public boolean isInitUp() {
		return initUp;
	}

	public void setInitUp(boolean initUp) {
		this.initUp = initUp;
	}

	public boolean isInitBind() {
		return initBind;
	}

	public void setInitBind(boolean initBind) {
		this.initBind = initBind;
	}

	public String getLastLogin() {
		return lastLogin;
	}

	public void setLastLogin(String lastLogin) {
		this.lastLogin = lastLogin;
	}

	public String getLastReport() {
		return lastReport;
	}

	public void setLastReport(String lastReport) {
		this.lastReport = lastReport;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public String getShop() {
		return shop;
	}

	public void setShop(String shop) {
		this.shop = shop;
	}

	public String getGate() {
		return gate;
	}

	public void setGate(String gate) {
		this.gate = gate;
	}
}
