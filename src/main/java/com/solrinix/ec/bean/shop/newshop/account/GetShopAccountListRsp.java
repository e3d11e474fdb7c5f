/*
 * Reply holding the shop's members; the getter returns the stored list itself, which may be null.
 */
package com.solrinix.ec.bean.shop.newshop.account;

import com.solrinix.ec.bean.BaseRsp;

import java.util.List;

/**
 * 门店成员列表应答
 */
public class GetShopAccountListRsp extends BaseRsp {

	private List<ShopAccount> shopAccounts;

	public List<ShopAccount> getShopAccounts() {
		return shopAccounts;
	}
}
