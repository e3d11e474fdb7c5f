// Stand-in for Caldroid's CaldroidListener (written from this app's callers).
package com.roomorama.caldroid;

import android.view.View;

import java.util.Date;

/** Told about taps on dates and month changes of a CaldroidFragment. */
public abstract class CaldroidListener {

	public abstract void onSelectDate(Date date, View view);

	public void onLongClickDate(Date date, View view) {
	}

	public void onChangeMonth(int month, int year) {
	}

	public void onCaldroidViewCreated() {
	}
}
