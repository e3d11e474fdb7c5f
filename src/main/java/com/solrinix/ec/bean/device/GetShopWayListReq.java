/*
 * Request holding one shop id for fetching that shop's gates.
 */
package com.solrinix.ec.bean.device;

import com.solrinix.ec.bean.BaseReq;

/**
 * 门店的出入口列表 (/findWayByShopId.do)
 */
public class GetShopWayListReq extends BaseReq {

	private String shopId;

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
}
