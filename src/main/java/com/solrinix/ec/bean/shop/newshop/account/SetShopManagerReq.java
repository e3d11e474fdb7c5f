/*
 * Request bean extending BaseReq carrying the hasId and creator string pair, as in
 * RemoveShopAccountReq and SetShopFriendsReq, to make an account a manager.
 */
package com.solrinix.ec.bean.shop.newshop.account;

import com.solrinix.ec.bean.BaseReq;

/**
 * 设置成管理员requet
 */
public class SetShopManagerReq extends BaseReq {

	/**
	 * 被设置人的EMPID
	 */
	private String hasId;

	/**
	 * 商户ID
	 */
	private String creator;

	public String getHasId() {
		return hasId;
	}

	public void setHasId(String hasId) {
		this.hasId = hasId;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

}
