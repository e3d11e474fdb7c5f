/*
 * Request bean extending BaseReq naming the shop a new way belongs to and the way's name; unlike
 * UpdateShopWayReq and DeleteShopWayReq, it carries no wayId.
 */
package com.solrinix.ec.bean.shop.newshop.way;

import com.solrinix.ec.bean.BaseReq;

public class CreateShopWayReq extends BaseReq {
	private String shopId;
	private String wayname;
	public String getShopId() {
		return shopId;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	public String getWayname() {
		return wayname;
	}
	public void setWayname(String wayname) {
		this.wayname = wayname;
	}
}
