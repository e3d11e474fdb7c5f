package com.solrinix.ec.bean.shop;

/**
 * POS历史列表的行: type 为 "sep" (日期 DataPosSep) 或 "data" (记录 QueryPosEntity)
 */
public class PosHistoryItem {

	private String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
