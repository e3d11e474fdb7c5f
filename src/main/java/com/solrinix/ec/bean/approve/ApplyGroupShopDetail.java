/*
 * Read-only details of a shop's request to join a group: the applicant's name and mobile, the shop
 * name, the group name, the message and the customerId. Each has a getter and no setter.
 */
package com.solrinix.ec.bean.approve;

/**
 * 店铺申请加入集团的详情
 */
public class ApplyGroupShopDetail {
	/**
	 * 申请人
	 */
	private String fullname;
	private String mobile;
	private String shopname;
	/**
	 * 集团名称
	 */
	private String name;
	private String message;
	private String customerId;

	public String getFullname() {
		return fullname;
	}

	public String getMobile() {
		return mobile;
	}

	public String getShopname() {
		return shopname;
	}

	public String getName() {
		return name;
	}

	public String getMessage() {
		return message;
	}

	public String getCustomerId() {
		return customerId;
	}
}
