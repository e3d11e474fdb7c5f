/*
 * Carries one shop's POS figures for one trade day; every value, counts and amount included, is a
 * string, so the caller handles formatting.
 */
package com.solrinix.ec.bean.pos;

import com.solrinix.ec.bean.BaseReq;

/**
 * 保存门店某天的POS数据 (/saveShopPosDay.do); creator 为录入人姓名
 */
public class SavePosReq extends BaseReq {

	/**
	 * Stored exactly as given; this class neither rounds nor checks the two-decimal form, so
	 * "12.5" passes through unchanged.
	 */
	private String amount;// 金额, 两位小数
	private String quantity;// 件数
	private String tradeNumber;// 成交笔数
	private String shopId;
	private String tradeDay;// yyyy-MM-dd
	private String creator;

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public void setTradeNumber(String tradeNumber) {
		this.tradeNumber = tradeNumber;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public void setTradeDay(String tradeDay) {
		this.tradeDay = tradeDay;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}
}
