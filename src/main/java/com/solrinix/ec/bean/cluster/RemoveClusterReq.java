/*
 * Request fields for dissolving a cluster, naming the cluster and an account id; setters only.
 */
package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseReq;

/**
 * 解散集团
 */
public class RemoveClusterReq extends BaseReq {
	private String accountId;
	private String customerId;

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
}
