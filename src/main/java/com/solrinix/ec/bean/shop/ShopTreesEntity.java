/*
 * Pairs two lists of NewShopListNode and is the element type of the list in GetShopAndGroupRsp;
 * both lists are held by reference, not copied, and stay null until set.
 */
package com.solrinix.ec.bean.shop;

import com.solrinix.ec.bean.JsonBase;

import java.util.List;

public class ShopTreesEntity extends JsonBase {

	private List<NewShopListNode> customerInfos;           // 用户信息
	private List<NewShopListNode> customerShops;           // 用户门店

	public List<NewShopListNode> getCustomerInfos() {
		return customerInfos;
	}

	public void setCustomerInfos(List<NewShopListNode> customerInfos) {
		this.customerInfos = customerInfos;
	}

	public List<NewShopListNode> getCustomerShops() {
		return customerShops;
	}

	public void setCustomerShops(List<NewShopListNode> customerShops) {
		this.customerShops = customerShops;
	}

	
	
}
