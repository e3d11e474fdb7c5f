/*
 * Holds an account id and a shop id; the fields are public, so direct access and the accessors
 * reach the same values.
 */
package com.solrinix.ec.bean.shop;

import com.solrinix.ec.bean.JsonBase;

public class GetShopAddrReq extends JsonBase {
	public String accountid;
	public String shopid;
	public String getAccountid() {
		return accountid;
	}
	public void setAccountid(String accountid) {
		this.accountid = accountid;
	}
	public String getShopid() {
		return shopid;
	}
	public void setShopid(String shopid) {
		this.shopid = shopid;
	}
	
	
}
