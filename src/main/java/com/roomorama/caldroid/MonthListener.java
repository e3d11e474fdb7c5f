/*
 * Callback receiving a picked month with its year and position.
 */
package com.roomorama.caldroid;

public interface MonthListener {

	void onSelectMonth(int year, String date, int position);
	void onChangeYear(int year);
}
