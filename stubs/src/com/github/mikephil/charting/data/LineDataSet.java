// Stand-in for MPAndroidChart 1.x LineDataSet (written from this app's callers).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;

/** One line: its points and how it is drawn. */
public class LineDataSet {

	private final ArrayList<Entry> entries;
	private int color = Color.rgb(140, 234, 255);
	private int fillColor = color;
	private int circleColor = color;
	private float lineWidth = 1f;
	private float circleSize = 3f;
	private boolean drawFilled;
	private boolean drawCircles = true;
	private boolean drawCubic;

	/**
	 * The label is dropped, since this chart draws no legend. MPAndroidChart's data set keeps it.
	 */
	public LineDataSet(ArrayList<Entry> entries, String label) {
		this.entries = entries == null ? new ArrayList<Entry>() : entries;
	}

	public ArrayList<Entry> getEntries() {
		return entries;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}

	public void setFillColor(int fillColor) {
		this.fillColor = fillColor;
	}

	public int getFillColor() {
		return fillColor;
	}

	public void setCircleColor(int circleColor) {
		this.circleColor = circleColor;
	}

	public int getCircleColor() {
		return circleColor;
	}

	public void setHighLightColor(int color) {
		// the stand-in chart has no touch highlight
	}

	/** In dp. */
	public void setLineWidth(float lineWidth) {
		// The width is stored as given here. MPAndroidChart's LineDataSet clamps it to a range of
		// roughly 0.2 to 10.
		this.lineWidth = lineWidth;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	/** Circle radius in dp. */
	public void setCircleSize(float circleSize) {
		this.circleSize = circleSize;
	}

	public float getCircleSize() {
		return circleSize;
	}

	public void setDrawFilled(boolean drawFilled) {
		this.drawFilled = drawFilled;
	}

	public boolean isDrawFilledEnabled() {
		return drawFilled;
	}

	public void setDrawCircles(boolean drawCircles) {
		this.drawCircles = drawCircles;
	}

	public boolean isDrawCirclesEnabled() {
		return drawCircles;
	}

	public void setDrawCubic(boolean drawCubic) {
		this.drawCubic = drawCubic;
	}

	public boolean isDrawCubicEnabled() {
		return drawCubic;
	}
}
