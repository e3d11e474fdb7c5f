// Stand-in for Caldroid's CalendarHelper (written from this app's callers).
package com.roomorama.caldroid;

import java.util.Calendar;
import java.util.Date;

import hirondelle.date4j.DateTime;

public class CalendarHelper {

	/** The local calendar day of the date, as a date-only DateTime ("YYYY-MM-DD"). */
	public static DateTime convertDateToDateTime(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return DateTime.forDateOnly(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
	}

	/** Local midnight of the DateTime's day. */
	static Date convertDateTimeToDate(DateTime dateTime) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(dateTime.getYear(), dateTime.getMonth() - 1, dateTime.getDay());
		return c.getTime();
	}
}
