/*
 * Request carrying only an account id, used to ask whether that account may create a cluster.
 */
package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseReq;

/**
 * 查询能否创建集团
 */
public class CheckHasClusterReq extends BaseReq {
	private String accountId;

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
}
