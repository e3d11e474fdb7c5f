/*
 * Holds a SlideView and a QueryDateTime together in public fields, with no behaviour.
 */
package com.solrinix.ec.ui.view;

public class DateTimeItem {
	public SlideView slideView;
	public QueryDateTime dateTime;
}
