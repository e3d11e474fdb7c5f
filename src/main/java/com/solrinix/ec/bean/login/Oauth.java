/*
 * Describes one bound third-party platform in AccountEntity's list. It is Serializable, so
 * AccountEntity can put the whole list into a Parcel with writeList. openId and accesstoken have
 * setters but no getters.
 */
package com.solrinix.ec.bean.login;

import java.io.Serializable;

/**
 * 账户绑定的第三方平台
 */
public class Oauth implements Serializable {
	/**
	 * "qq" 或 "weixin"
	 */
	private String platform;
	private String nickname;
	/**
	 * QQ 的 openid, 微信的 unionid
	 */
	private String openId;
	private String accesstoken;

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setAccesstoken(String accesstoken) {
		this.accesstoken = accesstoken;
	}
}
