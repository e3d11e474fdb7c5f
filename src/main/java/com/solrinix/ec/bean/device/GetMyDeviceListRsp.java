/*
 * Response whose Result splits DeviceSumInfo entries into two lists, online and unonline, each
 * with its own accessors.
 */
package com.solrinix.ec.bean.device;

import com.solrinix.ec.bean.BaseRsp;

import java.util.List;

public class GetMyDeviceListRsp extends BaseRsp {
	private Result result;

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	/**
	 * This is a non-static inner class, so building one outside needs an enclosing
	 * GetMyDeviceListRsp instance.
	 */
	public class Result {
		/**
		 * Both lists stay null until set, so an unset list is null rather than empty.
		 */
		private List<DeviceSumInfo> online;
		private List<DeviceSumInfo> unonline;
		public List<DeviceSumInfo> getUnonline() {
			return unonline;
		}
		public void setUnonline(List<DeviceSumInfo> unonline) {
			this.unonline = unonline;
		}
		public List<DeviceSumInfo> getOnline() {
			return online;
		}
		public void setOnline(List<DeviceSumInfo> online) {
			this.online = online;
		}
		
	}
}
