package com.solrinix.ec.bean.main;

/**
 * The month text is returned as the name exactly as stored, with no reformatting.
 */
public class MonthEntity extends ChartData {
	private String month;
	private int in;

	/**
	 * @param month
	 *            the month to set
	 */
	public void setMonth(String month) {
		this.month = month;
	}

	/**
	 * @param in
	 *            the in to set
	 */
	public void setIn(int in) {
		this.in = in;
	}

	public int getValue() {
		return in;
	}

	/**
	 * @return the month
	 */
	@Override
	public String getName() {
		return month;
	}

}
