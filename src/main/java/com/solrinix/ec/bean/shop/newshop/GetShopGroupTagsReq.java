/*
 * Pairs a group id with a shop id, each set separately, to limit a tag lookup to one shop in one
 * group.
 */
package com.solrinix.ec.bean.shop.newshop;

import com.solrinix.ec.bean.BaseReq;

/**
 * 门店在集团中的标签 (/shopBelongTag.do)
 */
public class GetShopGroupTagsReq extends BaseReq {

	private String customerId;
	private String shopId;

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
}
