/*
 * Request fields for moving a shop to another tag; only setters exist.
 */
package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseReq;

/**
 * 把店铺移到别的标签
 */
public class ChangeShopOnTagReq extends BaseReq {
	/**
	 * 店铺与标签的关系id
	 */
	private String id;
	private String shopId;
	private String tagId;
	private String creator;

	/**
	 * The relation id, not shopId alone, identifies which existing shop-tag link is changed.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public void setTagId(String tagId) {
		this.tagId = tagId;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}
}
