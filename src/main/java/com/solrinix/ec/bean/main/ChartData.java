/*
 * Base chart point whose defaults are a null name and a value of -1; the point subclasses override
 * these.
 */
package com.solrinix.ec.bean.main;

public class ChartData {

	public String getName() {
		return null;
	}

	public int getValue() {
		return -1;
	}
}
