/*
 * Plain pair of strings, a way id and a way name, used as the list entries of GetShopWayListRsp.
 */
package com.solrinix.ec.bean.device;

public class ShopWay {
	private String wayId;
	private String wayname;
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
	
}
