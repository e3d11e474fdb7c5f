/*
 * Serializable bean describing one way by id and name, together with the list of WayDevice entries
 * attached to it; GetShopWayDetailRsp returns these in a list.
 */
package com.solrinix.ec.bean.shop.newshop;

import java.io.Serializable;
import java.util.List;

public class ShopWay implements Serializable {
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

	public List<WayDevice> getDevices() {
		return devices;
	}

	public void setDevices(List<WayDevice> devices) {
		this.devices = devices;
	}

	/**
	 * Device list for this way. It is declared below its accessors, which has no effect on
	 * behavior.
	 */
	private List<WayDevice> devices;

}
