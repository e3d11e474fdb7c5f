/*
 * Holds one shop name and its conversion rate as strings, readable only through two getters;
 * nothing here assigns them.
 */
package com.solrinix.ec.bean.home;

/**
 * 昨日转化率排行项; conversionRate 为小数(显示时乘100)
 */
public class ConversionRankEntity {

	private String shopname;
	private String conversionRate;

	public String getShopname() {
		return shopname;
	}

	public String getConversionRate() {
		return conversionRate;
	}
}
