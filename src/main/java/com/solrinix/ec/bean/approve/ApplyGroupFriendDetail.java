/*
 * Read-only details of an account's request to join a group: the applicant's name and mobile, the
 * group name, the message and the customerId. Each is exposed through a getter, with no setters.
 */
package com.solrinix.ec.bean.approve;

/**
 * 会员申请加入集团的详情
 */
public class ApplyGroupFriendDetail {
	/**
	 * 申请人
	 */
	private String fullname;
	private String mobile;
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
