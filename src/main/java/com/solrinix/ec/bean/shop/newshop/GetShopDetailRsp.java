/*
 * Response bean extending BaseRsp that returns shop details as a list of ShopDetail, held in the
 * shop field through a plain getter and setter.
 */
package com.solrinix.ec.bean.shop.newshop;

import com.solrinix.ec.bean.BaseRsp;

import java.util.List;

/**
 * 门店详情rsp
 */
public class GetShopDetailRsp extends BaseRsp {

	/**
	 * 门店信息
	 */
	private List<ShopDetail> shop;

	public List<ShopDetail> getShop() {
		return shop;
	}

	public void setShop(List<ShopDetail> shop) {
		this.shop = shop;
	}

}
