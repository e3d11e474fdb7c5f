/*
 * Answers a scanned login code with the acting account, the raw scanned text and an integer
 * status. Each is filled by its own setter, and status stays 0 if it is never set.
 */
package com.solrinix.ec.bean.scan;

import com.solrinix.ec.bean.BaseReq;

/**
 * 扫码登录网页版的确认 (字段为推断)
 */
public class WebLoginReq extends BaseReq {
	private String accountId;
	/**
	 * 二维码内容
	 */
	private String content;
	/**
	 * Common.WEB_LOGIN_CONFIRM 或 WEB_LOGIN_CANCEL
	 */
	private int status;

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
