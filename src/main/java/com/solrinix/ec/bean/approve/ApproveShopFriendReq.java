/*
 * Request fields for deciding a member's application to join a shop; only setters exist, with no
 * getters.
 */
package com.solrinix.ec.bean.approve;

import com.solrinix.ec.bean.BaseReq;

/**
 * 审批会员加入店铺
 */
public class ApproveShopFriendReq extends BaseReq {
	private String applyId;
	private String operator;
	/**
	 * "1" 同意, "2" 拒绝
	 */
	private String result;
	private String rolename;

	public void setApplyId(String applyId) {
		this.applyId = applyId;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	/**
	 * Takes the decision code as text, not the int the cluster approval requests use, so the codes
	 * must be passed as strings.
	 */
	public void setResult(String result) {
		this.result = result;
	}

	public void setRolename(String rolename) {
		this.rolename = rolename;
	}
}
