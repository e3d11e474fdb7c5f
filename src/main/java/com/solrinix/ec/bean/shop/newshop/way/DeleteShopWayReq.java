/*
 * Request bean extending BaseReq that identifies the way to delete by wayId alone.
 */
package com.solrinix.ec.bean.shop.newshop.way;

import com.solrinix.ec.bean.BaseReq;

public class DeleteShopWayReq extends BaseReq {
	private String wayId;

	public String getWayId() {
		return wayId;
	}

	public void setWayId(String wayId) {
		this.wayId = wayId;
	}
}
