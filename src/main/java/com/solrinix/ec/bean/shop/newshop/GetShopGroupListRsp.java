/*
 * Response bean extending BaseRsp that carries group entries as a list of GroupInfo, the same
 * element type GetCustomerByShopRsp uses for customerInfoShops.
 */
package com.solrinix.ec.bean.shop.newshop;

import com.solrinix.ec.bean.BaseRsp;

import java.util.List;

/**
 * 根据门店查询相关分组
 */
public class GetShopGroupListRsp extends BaseRsp {

	private List<GroupInfo> customerInfoShops;

	public List<GroupInfo> getCustomerInfoShops() {
		return customerInfoShops;
	}

	public void setCustomerInfoShops(List<GroupInfo> customerInfoShops) {
		this.customerInfoShops = customerInfoShops;
	}

}
