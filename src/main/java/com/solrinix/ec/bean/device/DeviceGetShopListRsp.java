/*
 * Extends BaseRsp with a list of NewShopListNode entries, exposed through one getter and one
 * setter.
 */
package com.solrinix.ec.bean.device;

import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.shop.NewShopListNode;

import java.util.List;

public class DeviceGetShopListRsp extends BaseRsp {
	
	/**
	 * Null until set. The setter stores the caller's list reference itself, so later changes to
	 * that list show through here.
	 */
	private List<NewShopListNode> customerShops; 

	public List<NewShopListNode> getCustomerShops() {
		return customerShops;
	}

	public void setCustomerShops(List<NewShopListNode> customerShops) {
		this.customerShops = customerShops;
	}
}
