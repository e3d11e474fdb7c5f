// Stand-in for MPAndroidChart 1.x YLabels (written from this app's callers).
package com.github.mikephil.charting.utils;

import android.graphics.Color;
import android.graphics.Typeface;

import java.text.DecimalFormat;

public class YLabels {

	public enum YLabelPosition {
		LEFT, LEFT_INSIDE
	}

	private Typeface typeface;
	private int labelCount = 6;
	private YLabelPosition position = YLabelPosition.LEFT;
	private int textColor = Color.BLACK;
	private boolean separateThousands = true;
	private ValueFormatter formatter;

	public void setTypeface(Typeface typeface) {
		this.typeface = typeface;
	}

	public Typeface getTypeface() {
		return typeface;
	}

	public void setLabelCount(int labelCount) {
		this.labelCount = Math.max(2, labelCount);
	}

	public int getLabelCount() {
		return labelCount;
	}

	public void setPosition(YLabelPosition position) {
		this.position = position;
	}

	public YLabelPosition getPosition() {
		return position;
	}

	public void setTextColor(int color) {
		textColor = color;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setSeparateThousands(boolean separateThousands) {
		this.separateThousands = separateThousands;
	}

	public void setFormatter(ValueFormatter formatter) {
		this.formatter = formatter;
	}

	/** The formatter's text, or the number itself (with thousands separators if set). */
	public String getFormattedLabel(float value) {
		if (formatter != null) {
			return formatter.getFormattedValue(value);
		}
		return new DecimalFormat(separateThousands ? "#,##0.#" : "0.#").format(value);
	}
}
