/*
 * Response bean extending BaseRsp that returns two lists for a shop: recommended customers and
 * group entries. Both are stored and returned as the same list references, with no copying or null
 * checks.
 */
package com.solrinix.ec.bean.shop.newshop;

import com.solrinix.ec.bean.BaseRsp;

import java.util.List;

/**
 * 根据门店查看客户rsp
 */
public class GetCustomerByShopRsp extends BaseRsp {
	
	/**
	 * Recommended customers, as RecommendCust entries.
	 */
	private List<RecommendCust> recommendCust;
	
	/**
	 * Group entries as GroupInfo, the same element type as in GetShopGroupListRsp.
	 */
	private List<GroupInfo> customerInfoShops;

	public List<RecommendCust> getRecommendCust() {
		return recommendCust;
	}

	public void setRecommendCust(List<RecommendCust> recommendCust) {
		this.recommendCust = recommendCust;
	}

	public List<GroupInfo> getCustomerInfoShops() {
		return customerInfoShops;
	}

	public void setCustomerInfoShops(List<GroupInfo> customerInfoShops) {
		this.customerInfoShops = customerInfoShops;
	}

}
