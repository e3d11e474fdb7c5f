/*
 * Share request carrying the account, the content with its title and description, and three
 * integers for share version, source and way. The integers stay 0 when their setters are not
 * called, so an unset value cannot be told apart from an explicit 0.
 */
package com.solrinix.ec.bean.share;

import com.solrinix.ec.bean.BaseReq;

/**
 * 分享
 */
public class ShareReq extends BaseReq {
	private String accountId;
	private String content;
	private String title;
	private String description;
	private int shareVersion;
	private int source;
	private int way;

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setShareVersion(int shareVersion) {
		this.shareVersion = shareVersion;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public void setWay(int way) {
		this.way = way;
	}
}
