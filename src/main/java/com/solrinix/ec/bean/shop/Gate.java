/*
 * Mutable pair of an entrance id and a name; both stay null until set, and nothing checks them.
 */
package com.solrinix.ec.bean.shop;

/**
 * 门店出入口(选择出入口列表用)
 */
public class Gate {

	private String gateId;
	private String name;

	public String getGateId() {
		return gateId;
	}

	public void setGateId(String gateId) {
		this.gateId = gateId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
