/*
 * Request fields for deciding a shop's application to join a cluster; it matches
 * ApproveGroupFriendReq without rolename and exposes only setters.
 */
package com.solrinix.ec.bean.approve;

import com.solrinix.ec.bean.BaseReq;

/**
 * 审批店铺加入集团
 */
public class ApproveGroupShopReq extends BaseReq {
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

	public void setApplyId(String applyId) {
		this.applyId = applyId;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public void setResult(int result) {
		this.result = result;
	}

	/**
	 * Pass the ids already joined with commas; the setter neither splits nor checks them.
	 */
	public void setTagId(String tagId) {
		this.tagId = tagId;
	}
}
