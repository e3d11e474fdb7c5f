/*
 * Request fields for approving or rejecting a member's application to join a cluster; only setters
 * exist, so no Java code reads the values back.
 */
package com.solrinix.ec.bean.approve;

import com.solrinix.ec.bean.BaseReq;

/**
 * 审批会员加入集团
 */
public class ApproveGroupFriendReq extends BaseReq {
	private String applyId;
	private String operator;
	/**
	 * 1 同意, 2 拒绝
	 */
	private int result;
	/**
	 * 逗号分隔
	 */
	private String tagId;
	/**
	 * Only this cluster request and ApproveShopFriendReq carry a role name; the shop approval
	 * request has none.
	 */
	private String rolename;

	public void setApplyId(String applyId) {
		this.applyId = applyId;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	/**
	 * The decision code is an int here, while ApproveShopFriendReq takes the same codes as a
	 * String.
	 */
	public void setResult(int result) {
		this.result = result;
	}

	public void setTagId(String tagId) {
		this.tagId = tagId;
	}

	public void setRolename(String rolename) {
		this.rolename = rolename;
	}
}
