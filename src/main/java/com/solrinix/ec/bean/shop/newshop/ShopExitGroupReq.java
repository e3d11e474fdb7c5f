/*
 * Takes one shop out of one group: customerId names the group, shopId the shop, and operator the
 * acting account. Each is set separately.
 */
package com.solrinix.ec.bean.shop.newshop;

import com.solrinix.ec.bean.BaseReq;

/**
 * 门店退出集团 (/secedeCustomerInfoShop.do)
 */
public class ShopExitGroupReq extends BaseReq {

	private String customerId;
	private String operator;// 操作人accountId
	private String shopId;

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
}
