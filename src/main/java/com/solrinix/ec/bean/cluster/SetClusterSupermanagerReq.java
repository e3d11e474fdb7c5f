/*
 * Request fields for transferring a cluster's super-admin role; keep accountId and
 * devolveAccountId apart, as only the latter names the receiver.
 */
package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseReq;

/**
 * 转让集团超级管理员
 */
public class SetClusterSupermanagerReq extends BaseReq {
	private String accountId;
	private String customerId;
	/**
	 * 接收人的 accountId
	 */
	private String devolveAccountId;

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public void setDevolveAccountId(String devolveAccountId) {
		this.devolveAccountId = devolveAccountId;
	}
}
