/*
 * History item holding a time string that sets its own type to sep when it is constructed.
 */
package com.solrinix.ec.bean.shop;

public class DataPosSep extends PosHistoryItem {

	private String time;

	public DataPosSep(String time) {
		super();
		this.time = time;
		setType("sep");
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
