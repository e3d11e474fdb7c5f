/*
 * Wrapper marked for Gson with @Expose around a single Current list of WeekEntity points, null
 * until deserialized or set.
 */
package com.solrinix.ec.bean.main;

import com.google.gson.annotations.Expose;

import java.util.List;

public class WeeksEntity {
	@Expose
	private List<WeekEntity> Current;

	public List<WeekEntity> getCurrent() {
		return Current;
	}

	public void setCurrent(List<WeekEntity> current) {
		Current = current;
	}
}
