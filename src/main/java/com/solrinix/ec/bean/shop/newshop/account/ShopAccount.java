/*
 * Read-only member entry with two ids, the member's full name and a text role name, unlike the
 * numeric role in Friends.
 */
package com.solrinix.ec.bean.shop.newshop.account;

/**
 * 门店成员; hasId 为成员关系id
 */
public class ShopAccount {

	private String hasId;
	private String accountId;
	private String fullname;
	private String rolename;

	public String getHasId() {
		return hasId;
	}

	public String getAccountId() {
		return accountId;
	}

	public String getFullname() {
		return fullname;
	}

	public String getRolename() {
		return rolename;
	}
}
