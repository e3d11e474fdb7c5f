/*
 * Request fields for one shop's details inside a cluster; hasId is the shop-cluster relation id
 * also held in ShopsOnClusterEntity.
 */
package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseReq;

/**
 * 查询集团中某店铺的详情
 */
public class GetShopOnClusterDetailReq extends BaseReq {
	private String customerId;
	private String shopId;
	private String hasId;

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public void setHasId(String hasId) {
		this.hasId = hasId;
	}
}
