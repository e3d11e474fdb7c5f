/*
 * Changes one shop's category for an account. The id should come from a subList entry of the
 * category tree, not from a top-level category.
 */
package com.solrinix.ec.bean.shop.newshop;

import com.solrinix.ec.bean.BaseReq;

/**
 * 修改门店类别 (/updateShopCategory.do); categoryId 为二级类别
 */
public class UpdadeShopCategoryReq extends BaseReq {

	private String accountId;
	private String categoryId;
	private String shopId;

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
}
