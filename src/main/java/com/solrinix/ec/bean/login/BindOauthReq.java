/*
 * Describes one third-party platform link to add to an account: the platform, its open id, access
 * token, nickname and photo. platform, openId, accesstoken and nickname can be read back through
 * getters. accountId and photo have setters only, so nothing here reads them.
 */
package com.solrinix.ec.bean.login;

import com.solrinix.ec.bean.BaseReq;

/**
 * 给账户绑定第三方平台
 */
public class BindOauthReq extends BaseReq {
	private String accountId;
	private String platform;
	private String openId;
	private String accesstoken;
	private String nickname;
	/**
	 * 头像地址
	 */
	private String photo;

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getAccesstoken() {
		return accesstoken;
	}

	public void setAccesstoken(String accesstoken) {
		this.accesstoken = accesstoken;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}
}
