package com.solrinix.ec.bean.main;

/**
 * getName is not overridden here, so the inherited null comes back.
 */
public class DayEntity extends ChartData {
	private String day;
	private int in;

	/**
	 * @param day the day to set
	 */
	public void setDay(String day) {
		this.day = day;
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

	
}
