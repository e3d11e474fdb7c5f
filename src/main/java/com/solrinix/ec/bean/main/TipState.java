/*
 * Four integer constants, one to four, placed on an interface so that implementing classes can use
 * them unqualified.
 */
package com.solrinix.ec.bean.main;

public interface TipState {
	public static final int TIP_ONE = 1;
	public static final int TIP_TWO = 2;
	public static final int TIP_THREE = 3;
	public static final int TIP_FOUR = 4;
}
