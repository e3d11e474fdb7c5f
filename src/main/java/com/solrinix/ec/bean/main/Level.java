/*
 * Static helpers that split a 1-based level into groups of five, so level 7 gives type (7-1)/5 = 1
 * and count (7-1)%5+1 = 2.
 */
package com.solrinix.ec.bean.main;

public class Level {

	public static final int L_ONE = 0;
	public static final int L_TWO = 1;
	public static final int L_THREE = 2;

	public static int getLevelIconId(int level) {
		return L_ONE;
	}

	public static int getType(int level) {
		return (level - 1) / 5;
	}

	public static int getCount(int level) {
		return (level - 1) % 5 + 1;
	}

}
