package com.solrinix.ec.bean.main;

public class HourEntity extends ChartData {
	private String hour;
	private int in;

	/**
	 * @param hour the hour to set
	 */
	public void setHour(String hour) {
		this.hour = hour;
	}

	/**
	 * @param in the in to set
	 */
	public void setIn(int in) {
		this.in = in;
	}

	public int getValue() {
		return in;
	}

	/**
	 * @return the hour
	 */
	public String getHour() {
		return hour;
	}

	/**
	 * Drops one leading zero, so "09" gives "9点" and "14" gives "14点". The hour needs at least two
	 * characters.
	 */
	@Override
	public String getName() {
		return (this.hour.indexOf("0") == 0 ? this.hour.substring(1, 2) + "点"
				: this.hour.substring(0, 2)+"点");
	}
}
