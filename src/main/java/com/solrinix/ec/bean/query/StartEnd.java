/*
 * Holds a query period's start and end as strings; nothing here parses or checks them.
 */
package com.solrinix.ec.bean.query;

/**
 * 查账时间区间: 按月为 yyyyMM, 其它为 yyyy-MM-dd
 */
public class StartEnd {

	private String startDate;
	private String endDate;

	public StartEnd(String startDate, String endDate) {
		this.startDate = startDate;
		this.endDate = endDate;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	@Override
	public String toString() {
		// Prints as start~end; a null bound shows as "null".
		return startDate + "~" + endDate;
	}
}
