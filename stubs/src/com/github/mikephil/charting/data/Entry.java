// Stand-in for MPAndroidChart 1.x Entry (written from this app's callers).
package com.github.mikephil.charting.data;

/** One point: a value at an X index. */
public class Entry {

	private final float val;
	private final int xIndex;

	public Entry(float val, int xIndex) {
		this.val = val;
		this.xIndex = xIndex;
	}

	public float getVal() {
		return val;
	}

	public int getXIndex() {
		return xIndex;
	}
}
