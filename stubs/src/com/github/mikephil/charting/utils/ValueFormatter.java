// Stand-in for MPAndroidChart 1.x ValueFormatter (written from this app's callers).
package com.github.mikephil.charting.utils;

/** Turns a Y value into its label text. */
public interface ValueFormatter {
	String getFormattedValue(float value);
}
