/*
 * Holds one shop name and its traffic-in figure as strings, readable only through getters.
 */
package com.solrinix.ec.bean.home;

/**
 * 昨日客流排行项
 */
public class TrafficInRankEntity {

	private String shopname;
	private String trafficIn;

	public String getShopname() {
		return shopname;
	}

	public String getTrafficIn() {
		return trafficIn;
	}
}
