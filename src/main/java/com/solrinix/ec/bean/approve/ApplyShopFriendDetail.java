/*
 * Read-only details of an account's request to join a shop: the applicant's name, mobile, shop
 * name and message, with getters only.
 */
package com.solrinix.ec.bean.approve;

/**
 * 会员申请加入店铺的详情
 */
public class ApplyShopFriendDetail {
	/**
	 * 申请人
	 */
	private String fullname;
	private String mobile;
	private String shopname;
	private String message;

	public String getFullname() {
		return fullname;
	}

	public String getMobile() {
		return mobile;
	}

	public String getShopname() {
		return shopname;
	}

	public String getMessage() {
		return message;
	}
}
