/*
 * Read-only ranking row holding an integer rank, a shop name, a value, a growth figure and a KPI
 * name; all but rank are strings.
 */
package com.solrinix.ec.bean.toplist;

/**
 * 排行榜中的一项
 */
public class ChartsKpiRankAck {
	private int rank;
	private String shopname;
	/**
	 * Kept as text, so any arithmetic needs parsing first.
	 */
	private String value;
	/**
	 * 增长率, 小数
	 */
	private String growth;
	private String kpi;

	public int getRank() {
		return rank;
	}

	public String getShopname() {
		return shopname;
	}

	public String getValue() {
		return value;
	}

	public String getGrowth() {
		return growth;
	}

	public String getKpi() {
		return kpi;
	}
}
