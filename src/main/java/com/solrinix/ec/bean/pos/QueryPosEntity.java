/*
 * Holds one POS history row with read-only string values, built on PosHistoryItem's type field.
 */
package com.solrinix.ec.bean.pos;

import com.solrinix.ec.bean.shop.PosHistoryItem;

/**
 * POS历史记录行; 未带 type 时默认为 "data"
 */
public class QueryPosEntity extends PosHistoryItem {

	private String posId;
	private String shopname;
	private String tradeDay;// yyyy-MM-dd...
	private String amount;
	private String tradeNumber;
	private String quantity;

	/**
	 * Sets type in the no-argument constructor so that an instance built without a type reads as
	 * "data"; a later setType call can still replace it.
	 */
	public QueryPosEntity() {
		setType("data");
	}

	public String getPosId() {
		return posId;
	}

	public String getShopname() {
		return shopname;
	}

	public String getTradeDay() {
		return tradeDay;
	}

	public String getAmount() {
		return amount;
	}

	public String getTradeNumber() {
		return tradeNumber;
	}

	public String getQuantity() {
		return quantity;
	}
}
