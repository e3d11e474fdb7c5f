package com.solrinix.ec.bean.main;

import com.google.gson.annotations.Expose;

import java.util.List;

public class HoursEntity {
	/**
	 * Current and Last are read under these exact capitalized names, so a rename leaves that list
	 * null.
	 */
	@Expose
	private List<HourEntity> Current;
	@Expose
	private List<HourEntity> Last;

	/**
	 * @return the last
	 */
	public List<HourEntity> getLast() {
		return Last;
	}

	/**
	 * @param last the last to set
	 */
	public void setLast(List<HourEntity> last) {
		Last = last;
	}

	/**
	 * @return the current
	 */
	public List<HourEntity> getCurrent() {
		return Current;
	}

	/**
	 * @param current the current to set
	 */
	public void setCurrent(List<HourEntity> current) {
		Current = current;
	}

}
