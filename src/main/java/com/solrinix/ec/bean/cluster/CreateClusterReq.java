/*
 * Request fields for creating a cluster: the account id, cluster name, contact details and a
 * captcha.
 */
package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseReq;

/**
 * 创建集团
 */
public class CreateClusterReq extends BaseReq {
	private String accountId;
	private String name;
	/**
	 * 联系电话
	 */
	private String mobile;
	/**
	 * 联系人
	 */
	private String contact;
	private String captcha;

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	/**
	 * Only stored; nothing here obtains or checks the captcha, so the caller must supply one.
	 */
	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}
}
