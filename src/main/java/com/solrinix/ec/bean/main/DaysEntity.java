package com.solrinix.ec.bean.main;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class DaysEntity {
	/**
	 * Field names are the JSON keys Current and Last, so renaming either stops Gson filling that
	 * list.
	 */
	@Expose
	private List<DayEntity> Current;
	@Expose
	private List<DayEntity> Last;

	/**
	 * @return the last
	 */
	public List<DayEntity> getLast() {
		return Last;
	}

	/**
	 * @param last the last to set
	 */
	public void setLast(ArrayList<DayEntity> last) {
		Last = last;
	}

	/**
	 * @return the current
	 */
	public List<DayEntity> getCurrent() {
		return Current;
	}

	/**
	 * @param current the current to set
	 */
	public void setCurrent(ArrayList<DayEntity> current) {
		Current = current;
	}
}
