package com.solrinix.ec.bean.main;

/**
 * getName returns showValue, not the raw week, which getWeek still gives.
 */
public class WeekEntity extends ChartData {

	private String week;
	private int in;

	// 自定义临时属性
	private String showValue;

	/**
	 * @param week
	 *            the week to set
	 */
	public void setWeek(String week) {
		this.week = week;
	}

	public void format() {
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
	 * @return the week
	 */
	public String getWeek() {
		return week;
	}

	@Override
	public String getName() {
		return showValue;
	}
}
