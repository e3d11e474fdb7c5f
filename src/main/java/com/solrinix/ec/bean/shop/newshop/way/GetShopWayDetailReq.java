/*
 * Request bean extending BaseReq that asks for way details by a single wayId.
 */
package com.solrinix.ec.bean.shop.newshop.way;

import com.solrinix.ec.bean.BaseReq;

public class GetShopWayDetailReq extends BaseReq {
	private String wayId;

	public String getWayId() {
		return wayId;
	}

	public void setWayId(String wayId) {
		this.wayId = wayId;
	}

}
