/*
 * Holds the account id and the page number, both as strings, so the first page is set as "1".
 */
package com.solrinix.ec.bean.pos;

import com.solrinix.ec.bean.BaseReq;

/**
 * 我所有门店的POS记录 (/findPosByAccount.do); page 从1开始
 */
public class QueryPosAllReq extends BaseReq {

	private String accountId;
	private String page;

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setPage(String page) {
		this.page = page;
	}
}
