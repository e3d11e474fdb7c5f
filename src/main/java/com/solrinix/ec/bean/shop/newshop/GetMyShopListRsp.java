/*
 * Response bean extending BaseRsp that holds the shop list as MyShopBean entries; the setter keeps
 * the caller's list reference.
 */
package com.solrinix.ec.bean.shop.newshop;

import com.solrinix.ec.bean.BaseRsp;

import java.util.List;

/**
 * 我的门店列表rsp
 */
public class GetMyShopListRsp extends BaseRsp {

	private List<MyShopBean> shops;

	public List<MyShopBean> getShops() {
		return shops;
	}

	public void setShops(List<MyShopBean> shops) {
		this.shops = shops;
	}

}
