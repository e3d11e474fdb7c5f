/*
 * Identifies a third-party account by platform and open id; both fields are write-only here.
 */
package com.solrinix.ec.bean.login;

import com.solrinix.ec.bean.BaseReq;

/**
 * 查询第三方账号是否已绑定
 */
public class CheckThirdLoginBondReq extends BaseReq {
	private String platform;
	private String openId;

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}
}
