/*
 * Request fields for adding shops to a cluster under tags; only setters exist.
 */
package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseReq;

/**
 * 把店铺加入集团, shopId 和 tagId 以逗号分隔
 */
public class AddShopToClusterReq extends BaseReq {
	private String customerId;
	private String operator;
	private String shopId;
	private String tagId;

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	/**
	 * No splitting or validation happens here; the caller builds the comma-joined list itself.
	 */
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public void setTagId(String tagId) {
		this.tagId = tagId;
	}
}
