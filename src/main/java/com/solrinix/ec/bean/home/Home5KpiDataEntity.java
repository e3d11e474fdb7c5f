/*
 * Holds thirteen fixed seven-slot BigDecimal arrays of per-day home KPI values, grouped into this
 * week, last week and a thirteen-week set. Every array is built by zeros() when the object is
 * constructed, so no slot starts null. Each setter writes one value into one slot by day index.
 * Each getter returns the live array itself, so a caller that edits the returned array changes
 * this object.
 */
package com.solrinix.ec.bean.home;

import java.math.BigDecimal;
import java.util.Arrays;

/**
 * 首页周数据: 本周、上周和13周平均, 每组7天(下标0为周一), 初始全为0.
 * 客流(Flow)、销售额(Sale)、转化率(Conversion, 已乘100)、连带率(LianDai)、客单价(PerSale)
 */
public class Home5KpiDataEntity {

	private final BigDecimal[] thisWeekFlowData = zeros();
	private final BigDecimal[] thisWeekSaleData = zeros();
	private final BigDecimal[] thisWeekConversionData = zeros();
	private final BigDecimal[] thisWeekLianDaiData = zeros();
	private final BigDecimal[] thisWeekPerSaleData = zeros();

	private final BigDecimal[] lastWeekFlowData = zeros();
	private final BigDecimal[] lastWeekSaleData = zeros();
	private final BigDecimal[] lastWeekConversionData = zeros();
	private final BigDecimal[] lastWeekLianDaiData = zeros();
	private final BigDecimal[] lastWeekPerSaleData = zeros();

	/**
	 * The thirteen-week group has only flow, sale and conversion; there is no LianDai or PerSale
	 * array for it.
	 */
	private final BigDecimal[] thirteenWeekFlowData = zeros();
	private final BigDecimal[] thirteenWeekSaleData = zeros();
	private final BigDecimal[] thirteenWeekConversionData = zeros();

	/**
	 * Builds a length-7 array with every slot set to BigDecimal.ZERO; each field calls it
	 * separately, so no two fields share an array.
	 */
	private static BigDecimal[] zeros() {
		BigDecimal[] data = new BigDecimal[7];
		Arrays.fill(data, BigDecimal.ZERO);
		return data;
	}

	/**
	 * Returns the field itself rather than a copy, so writes into the result change this entity;
	 * the other getters behave the same way.
	 */
	public BigDecimal[] getThisWeekFlowData() {
		return thisWeekFlowData;
	}

	/**
	 * day must be 0 to 6, so setThisWeekFlowData(v, 6) fills the last slot, while 7 or -1 throws
	 * ArrayIndexOutOfBoundsException; a null value is stored as given. Every other setter follows
	 * the same rule.
	 */
	public void setThisWeekFlowData(BigDecimal value, int day) {
		thisWeekFlowData[day] = value;
	}

	public BigDecimal[] getThisWeekSaleData() {
		return thisWeekSaleData;
	}

	public void setThisWeekSaleData(BigDecimal value, int day) {
		thisWeekSaleData[day] = value;
	}

	public BigDecimal[] getThisWeekConversionData() {
		return thisWeekConversionData;
	}

	public void setThisWeekConversionData(BigDecimal value, int day) {
		thisWeekConversionData[day] = value;
	}

	public BigDecimal[] getThisWeekLianDaiData() {
		return thisWeekLianDaiData;
	}

	public void setThisWeekLianDaiData(BigDecimal value, int day) {
		thisWeekLianDaiData[day] = value;
	}

	public BigDecimal[] getThisWeekPerSaleData() {
		return thisWeekPerSaleData;
	}

	public void setThisWeekPerSaleData(BigDecimal value, int day) {
		thisWeekPerSaleData[day] = value;
	}

	public BigDecimal[] getLastWeekFlowData() {
		return lastWeekFlowData;
	}

	public void setLastWeekFlowData(BigDecimal value, int day) {
		lastWeekFlowData[day] = value;
	}

	public BigDecimal[] getLastWeekSaleData() {
		return lastWeekSaleData;
	}

	public void setLastWeekSaleData(BigDecimal value, int day) {
		lastWeekSaleData[day] = value;
	}

	public BigDecimal[] getLastWeekConversionData() {
		return lastWeekConversionData;
	}

	public void setLastWeekConversionData(BigDecimal value, int day) {
		lastWeekConversionData[day] = value;
	}

	public BigDecimal[] getLastWeekLianDaiData() {
		return lastWeekLianDaiData;
	}

	public void setLastWeekLianDaiData(BigDecimal value, int day) {
		lastWeekLianDaiData[day] = value;
	}

	public BigDecimal[] getLastWeekPerSaleData() {
		return lastWeekPerSaleData;
	}

	public void setLastWeekPerSaleData(BigDecimal value, int day) {
		lastWeekPerSaleData[day] = value;
	}

	public BigDecimal[] getThirteenWeekFlowData() {
		return thirteenWeekFlowData;
	}

	public void setThirteenWeekFlowData(BigDecimal value, int day) {
		thirteenWeekFlowData[day] = value;
	}

	public BigDecimal[] getThirteenWeekSaleData() {
		return thirteenWeekSaleData;
	}

	public void setThirteenWeekSaleData(BigDecimal value, int day) {
		thirteenWeekSaleData[day] = value;
	}

	public BigDecimal[] getThirteenWeekConversionData() {
		return thirteenWeekConversionData;
	}

	public void setThirteenWeekConversionData(BigDecimal value, int day) {
		thirteenWeekConversionData[day] = value;
	}
}
