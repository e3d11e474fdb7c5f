/*
 * Request fields for renaming a cluster: the cluster id and the new name, plus an account id.
 */
package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseReq;

/**
 * 修改集团名称
 */
public class ModifyClusterNameReq extends BaseReq {
	private String accountId;
	private String name;
	private String customerId;

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
}
