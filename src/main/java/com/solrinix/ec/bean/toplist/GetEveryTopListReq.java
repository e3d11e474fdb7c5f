/*
 * Request bean that adds a report id, a user id and a type selector to BaseReq's common fields.
 * The type starts at 0, which its own comment ties to sales amount rather than visitor flow.
 */
package com.solrinix.ec.bean.toplist;

import com.solrinix.ec.bean.BaseReq;

public class GetEveryTopListReq extends BaseReq {

	/**
	 * 参考类型 0：销售金额，1：客流量
	 */
	private int type = 0;
	/**
	 * 报表ID
	 */
	private String chartsId;

	/**
	 * 用户ID
	 */
	private String accountId;

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getChartsId() {
		return chartsId;
	}

	public void setChartsId(String chartsId) {
		this.chartsId = chartsId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	
}
