/*
 * Wrapper marked for Gson with @Expose around a single Current list of MonthEntity points, null
 * until deserialized or set.
 */
package com.solrinix.ec.bean.main;

import com.google.gson.annotations.Expose;

import java.util.List;

public class MonthsEntity {
	@Expose
	private List<MonthEntity> Current;

	public List<MonthEntity> getCurrent() {
		return Current;
	}

	public void setCurrent(List<MonthEntity> current) {
		Current = current;
	}
}
