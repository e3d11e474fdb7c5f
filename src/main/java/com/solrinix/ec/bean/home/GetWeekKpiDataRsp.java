/*
 * Exposes the two per-day KPI lists through getters; either list stays null if it was never
 * assigned, since no default is set.
 */
package com.solrinix.ec.bean.home;

import com.solrinix.ec.bean.BaseRsp;

import java.util.List;

/**
 * 本周和上周每天的KPI (/weekKpiQuery.do), 各7天, 下标0为周一
 */
public class GetWeekKpiDataRsp extends BaseRsp {

	private List<WeekData> weekData;
	private List<WeekData> lastWeekData;

	public List<WeekData> getWeekData() {
		return weekData;
	}

	public List<WeekData> getLastWeekData() {
		return lastWeekData;
	}
}
