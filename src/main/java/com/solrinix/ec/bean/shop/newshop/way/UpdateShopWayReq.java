/*
 * Request bean extending BaseReq that pairs the wayId of an existing way with the new wayname to
 * set, the same fields ShopWay has minus devices.
 */
package com.solrinix.ec.bean.shop.newshop.way;

import com.solrinix.ec.bean.BaseReq;

public class UpdateShopWayReq extends BaseReq {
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
