// Stand-in for MPAndroidChart 1.x XLabels (written from this app's callers). The stand-in chart
// always draws X labels centered under their points at the bottom.
package com.github.mikephil.charting.utils;

import android.graphics.Color;
import android.graphics.Typeface;

public class XLabels {

	public enum XLabelPosition {
		BOTTOM
	}

	private Typeface typeface;
	private int textColor = Color.BLACK;

	public void setTypeface(Typeface typeface) {
		this.typeface = typeface;
	}

	public Typeface getTypeface() {
		return typeface;
	}

	public void setCenterXLabelText(boolean center) {
		// labels are always centered
	}

	public void setPosition(XLabelPosition position) {
		// labels are always at the bottom
	}

	public void setTextColor(int color) {
		textColor = color;
	}

	public int getTextColor() {
		return textColor;
	}
}
