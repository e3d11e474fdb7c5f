/*
 * Request fields that set which tags one shop in a cluster belongs to, sent with a creator id.
 */
package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseReq;

/**
 * 设置店铺所属的标签, tagId 以逗号分隔
 */
public class SaveShopOnTagReq extends BaseReq {
	private String creator;
	private String customerId;
	private String shopId;
	private String tagId;

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	/**
	 * Takes the comma-joined tag id list as-is.
	 */
	public void setTagId(String tagId) {
		this.tagId = tagId;
	}
}
