/*
 * Data holder for one KPI in a chart-ranking response: its id, name, value, average, maximum and
 * date, all kept as strings, plus a list of chart points and a list of rank entries.
 * GetEveryTopListRsp carries a list of these objects. Each list is stored and returned by
 * reference, so a caller that changes a returned list changes the list this object holds.
 */
package com.solrinix.ec.bean.toplist;

import java.util.List;

public class ChartsAnalysisAck {
	/**
	 * Numeric figures such as the average and maximum are kept as text, so any parsing or
	 * formatting is left to the code that reads them.
	 */
	private String kpiAvg;
	private String kpiName;
	private String kpiId;
	private String date;
	private String kpi;
	private String kpiMax;
	private List<ChartAck> chart;
	
	/**
	 * 该商业目标
	 */
	private List<ChartsKpiRankAck> ranks;
	
	public String getKpiId() {
		return kpiId;
	}
	public void setKpiId(String kpiId) {
		this.kpiId = kpiId;
	}
	public String getKpi() {
		return kpi;
	}
	public void setKpi(String kpi) {
		this.kpi = kpi;
	}


	public String getKpiName() {
		return kpiName;
	}
	public void setKpiName(String kpiName) {
		this.kpiName = kpiName;
	}
	public String getKpiAvg() {
		return kpiAvg;
	}
	public void setKpiAvg(String kpiAvg) {
		this.kpiAvg = kpiAvg;
	}
	
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getKpiMax() {
		return kpiMax;
	}
	public void setKpiMax(String kpiMax) {
		this.kpiMax = kpiMax;
	}
	public List<ChartAck> getChart() {
		return chart;
	}
	public void setChart(List<ChartAck> chart) {
		this.chart = chart;
	}
	public List<ChartsKpiRankAck> getRanks() {
		return ranks;
	}
	public void setRanks(List<ChartsKpiRankAck> ranks) {
		this.ranks = ranks;
	}
	
}
