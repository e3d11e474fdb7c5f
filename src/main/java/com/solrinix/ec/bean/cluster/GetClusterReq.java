/*
 * Request holding the account id whose clusters are listed.
 */
package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseReq;

/**
 * 查询我所在的集团
 */
public class GetClusterReq extends BaseReq {
	private String accountId;

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
}
