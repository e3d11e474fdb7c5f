/*
 * Carries just the accountId, set through its setter; nothing else narrows the query.
 */
package com.solrinix.ec.bean.shop.newshop;

import com.solrinix.ec.bean.BaseReq;

/**
 * 我的集团及其标签树 (/indexCustTree.do)
 */
public class GetNewClusterReq extends BaseReq {

	private String accountId;

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
}
