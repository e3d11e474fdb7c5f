/*
 * Holds the shop id and the page number as strings; both fields are write-only.
 */
package com.solrinix.ec.bean.pos;

import com.solrinix.ec.bean.BaseReq;

/**
 * 单个门店的POS记录 (/findPosByShopId.do); page 从1开始
 */
public class QueryPosReq extends BaseReq {

	private String shopId;
	private String page;

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public void setPage(String page) {
		this.page = page;
	}
}
