/*
 * Request bean extending BaseReq with the same two string fields, hasId and creator, as
 * RemoveShopAccountReq, used here to mark an account as a friend.
 */
package com.solrinix.ec.bean.shop.newshop.account;

import com.solrinix.ec.bean.BaseReq;

/**
 * 设置称为好友请求
 */
public class SetShopFriendsReq extends BaseReq {

	/**
	 * 好友账号id
	 */
	private String hasId;

	/**
	 * 账号组ID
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
