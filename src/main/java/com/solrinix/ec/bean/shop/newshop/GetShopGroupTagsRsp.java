/*
 * Response bean extending BaseRsp that lists the shop's groups as ShopGroupTags entries, stored
 * and returned as the same list reference.
 */
package com.solrinix.ec.bean.shop.newshop;

import com.solrinix.ec.bean.BaseRsp;

import java.util.List;

/**
 * 根据门店查询门店下所有的分组（标签）rsp
 */
public class GetShopGroupTagsRsp extends BaseRsp {

	private List<ShopGroupTags> shopTags;

	public List<ShopGroupTags> getShopTags() {
		return shopTags;
	}

	public void setShopTags(List<ShopGroupTags> shopTags) {
		this.shopTags = shopTags;
	}

}
