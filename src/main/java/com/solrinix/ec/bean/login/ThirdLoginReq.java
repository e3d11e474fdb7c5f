/*
 * Carries a third-party identity (platform, openId, accesstoken, nickname, photo) together with a
 * logintype and optional account fields. photo, logintype and the account fields are write-only.
 * The identity fields other than photo have getters.
 */
package com.solrinix.ec.bean.login;

import com.solrinix.ec.bean.BaseReq;

/**
 * 第三方登录
 */
public class ThirdLoginReq extends BaseReq {
	/**
	 * QQ 的 openid, 微信的 unionid
	 */
	private String openId;
	private String platform;
	private String accesstoken;
	private String nickname;
	/**
	 * 头像地址
	 */
	private String photo;
	/**
	 * 0 直接登录, 1 注册新账户, 2 绑定已有账户
	 */
	private int logintype;
	/**
	 * mobile, captcha, password and fullname have no defaults, so they stay null unless the caller
	 * sets them, while logintype defaults to 0.
	 */
	private String mobile;
	private String captcha;
	private String password;
	private String fullname;

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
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

	public void setLogintype(int logintype) {
		this.logintype = logintype;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}
}
