/*
 * Plain data holder for one entry in a ranking of monitoring points. It holds the point's name,
 * its visitor flow, a percentage and an index, each exposed through a simple getter and setter
 * with no checks.
 */
package com.solrinix.ec.bean.top;

public class ShopTopItem {

	/**
	 * 监测点名称
	 */
	private String shopName;
	
	/**
	 * 客流量
	 */
	private int flow;
	
	/**
	 * 百分比
	 */
	private float radio;
	
	private int index;

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public int getFlow() {
		return flow;
	}

	public void setFlow(int flow) {
		this.flow = flow;
	}

	public float getRadio() {
		return radio;
	}

	public void setRadio(float radio) {
		this.radio = radio;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	
	
}
