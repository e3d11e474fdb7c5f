/*
 * Gives a read-only view of one grantee's grant record: identity, the white flag, the timeout and
 * closed pair, and a list of purviews. It has no setters. Because it is Serializable, the
 * AccountPurview items in purviews must be serializable too for the whole object to serialize.
 */
package com.solrinix.ec.bean.perm;

import java.io.Serializable;
import java.util.List;

/**
 * 被授权人及其授权信息
 */
public class HasAccountAck implements Serializable {
	/**
	 * 授权记录id
	 */
	private String hasId;
	private String accountId;
	private String fullname;
	private String mobile;
	private boolean white;
	/**
	 * 是否有期限
	 */
	private boolean timeout;
	/**
	 * 截止日期
	 */
	private String closed;
	private List<AccountPurview> purviews;

	public String getHasId() {
		return hasId;
	}

	public String getAccountId() {
		return accountId;
	}

	public String getFullname() {
		return fullname;
	}

	public String getMobile() {
		return mobile;
	}

	public boolean isWhite() {
		return white;
	}

	public boolean isTimeout() {
		return timeout;
	}

	public String getClosed() {
		return closed;
	}

	public List<AccountPurview> getPurviews() {
		return purviews;
	}
}
