/*
 * Response built on BaseRsp that wraps one DeviceBindDetailInfo as its result. The nested class is
 * a flat set of string fields, each read and written through its own getter and setter.
 */
package com.solrinix.ec.bean.device;

import com.solrinix.ec.bean.BaseRsp;

public class DeviceBindDetailRsp extends BaseRsp {	
	/**
	 * Null until setResult is called, so callers must check it before reading nested fields.
	 */
	private DeviceBindDetailInfo result;
	public DeviceBindDetailInfo getResult() {
		return result;
	}
	public void setResult(DeviceBindDetailInfo result) {
		this.result = result;
	}
	/**
	 * This is a non-static inner class, so creating one outside the outer type needs an enclosing
	 * instance, as in rsp.new DeviceBindDetailInfo().
	 */
	public class DeviceBindDetailInfo {
		private String bindId;
		private String shopId;
		private String wayId;
		private String binder;
		/**
		 * Kept as a string, so no date parsing or format is enforced here.
		 */
		private String bindTime;
		private String shopname;
		private String wayname;
		private String mobile;
		public String getBindId() {
			return bindId;
		}
		public void setBindId(String bindId) {
			this.bindId = bindId;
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
		public String getBinder() {
			return binder;
		}
		public void setBinder(String binder) {
			this.binder = binder;
		}
		public String getBindTime() {
			return bindTime;
		}
		public void setBindTime(String bindTime) {
			this.bindTime = bindTime;
		}
		public String getShopname() {
			return shopname;
		}
		public void setShopname(String shopname) {
			this.shopname = shopname;
		}
		public String getWayname() {
			return wayname;
		}
		public void setWayname(String wayname) {
			this.wayname = wayname;
		}
		public String getMobile() {
			return mobile;
		}
		public void setMobile(String mobile) {
			this.mobile = mobile;
		}
		
	}
}
