/*
 * Response bean extending BaseRsp that returns way details as a list of ShopWay, each carrying its
 * id, name and devices.
 */
package com.solrinix.ec.bean.shop.newshop.way;

import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.shop.newshop.ShopWay;

import java.util.List;

public class GetShopWayDetailRsp extends BaseRsp {
	private List<ShopWay> shopWays;

	public List<ShopWay> getShopWays() {
		return shopWays;
	}

	public void setShopWays(List<ShopWay> shopWays) {
		this.shopWays = shopWays;
	}
}
