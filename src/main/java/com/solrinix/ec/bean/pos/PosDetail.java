/*
 * Holds one POS record, read-only, whose values, counts and dates included, are all kept as
 * strings. There are no setters, so the class never assigns them itself, and callers do any
 * parsing.
 */
package com.solrinix.ec.bean.pos;

/**
 * POS记录详情; amount 为金额字符串
 */
public class PosDetail {

	private String shopname;
	private String amount;
	private String created;// 录入时间
	private String tradeDay;// 交易日期
	private String tradeNumber;// 成交笔数
	private String quantity;// 件数

	public String getShopname() {
		return shopname;
	}

	public String getAmount() {
		return amount;
	}

	public String getCreated() {
		return created;
	}

	public String getTradeDay() {
		return tradeDay;
	}

	public String getTradeNumber() {
		return tradeNumber;
	}

	public String getQuantity() {
		return quantity;
	}
}
