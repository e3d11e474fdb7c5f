/*
 * Back-navigation contract: whether a screen handles back, and the action.
 */
package com.solrinix.ec.ui.fragment;

public interface IFragment {

	boolean supportBack();

	void back();
}
