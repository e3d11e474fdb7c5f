package com.solrinix.ec.ui.view;

import hirondelle.date4j.DateTime;

/**
 * 查询的一个日期区间 (开始日和结束日, 可相同)。
 */
public class QueryDateTime {
	private final DateTime startDate;
	private final DateTime endDate;

	public QueryDateTime(DateTime startDate, DateTime endDate) {
		this.startDate = startDate;
		this.endDate = endDate;
	}

	public DateTime getStartDate() {
		return startDate;
	}

	public DateTime getEndDate() {
		return endDate;
	}
}
