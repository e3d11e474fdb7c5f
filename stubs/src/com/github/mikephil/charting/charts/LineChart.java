// Stand-in for MPAndroidChart 1.x LineChart (written from this app's callers): draws the lines of
// a LineData on a Canvas with Y labels, horizontal grid and X labels; animateX/animateY reveal it.
// Touch, zoom, highlight and legend are not supported (their setters are accepted and ignored).
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;

public class LineChart extends View {

	private LineData data;
	private boolean startAtZero = true;
	private boolean drawYValues = true;
	private boolean drawBorder = true;
	private boolean drawGridBackground = true;
	private boolean drawVerticalGrid = true;
	private String description = "";
	private String unit = "";
	private Typeface valueTypeface;
	private final XLabels xLabels = new XLabels();
	private final YLabels yLabels = new YLabels();
	private float phaseX = 1f, phaseY = 1f;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	private final float density;

	public LineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
	}

	public void setData(LineData data) {
		this.data = data;
		invalidate();
	}

	public LineData getData() {
		return data;
	}

	public XLabels getXLabels() {
		return xLabels;
	}

	public YLabels getYLabels() {
		return yLabels;
	}

	public void setStartAtZero(boolean startAtZero) {
		this.startAtZero = startAtZero;
	}

	public void setDrawYValues(boolean drawYValues) {
		this.drawYValues = drawYValues;
	}

	public void setDrawBorder(boolean drawBorder) {
		this.drawBorder = drawBorder;
	}

	public void setDrawGridBackground(boolean drawGridBackground) {
		this.drawGridBackground = drawGridBackground;
	}

	public void setDrawVerticalGrid(boolean drawVerticalGrid) {
		this.drawVerticalGrid = drawVerticalGrid;
	}

	public void setDescription(String description) {
		this.description = description == null ? "" : description;
	}

	/** Shown once, above the Y labels. */
	public void setUnit(String unit) {
		this.unit = unit == null ? "" : unit;
	}

	public void setValueTypeface(Typeface typeface) {
		valueTypeface = typeface;
	}

	public void setDrawLegend(boolean enabled) {
	}

	public void setHighlightEnabled(boolean enabled) {
	}

	public void setTouchEnabled(boolean enabled) {
	}

	public void setDragEnabled(boolean enabled) {
	}

	public void setScaleEnabled(boolean enabled) {
	}

	public void setPinchZoom(boolean enabled) {
	}

	public void animateX(int durationMillis) {
		animate(true, durationMillis);
	}

	public void animateY(int durationMillis) {
		animate(false, durationMillis);
	}

	private void animate(final boolean x, int durationMillis) {
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(durationMillis);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float phase = (Float) animation.getAnimatedValue();
				if (x) {
					phaseX = phase;
				} else {
					phaseY = phase;
				}
				invalidate();
			}
		});
		animator.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
		paint.setStyle(Paint.Style.FILL);
		int xCount = 0;
		float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
		if (data != null) {
			xCount = data.getXVals().size();
			for (LineDataSet set : data.getDataSets()) {
				for (Entry e : set.getEntries()) {
					min = Math.min(min, e.getVal());
					max = Math.max(max, e.getVal());
					xCount = Math.max(xCount, e.getXIndex() + 1);
				}
			}
		}
		if (xCount == 0 || min > max) {
			paint.setColor(Color.GRAY);
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText("暂无数据", getWidth() / 2f, getHeight() / 2f, paint);
			return;
		}
		if (startAtZero) {
			min = Math.min(0, min);
		}
		if (max - min < 1e-6f) {
			max = min + 1;
		}
		int labels = yLabels.getLabelCount();
		float pad = 8 * density;
		float textH = paint.descent() - paint.ascent();
		float labelW = 0;
		paint.setTypeface(yLabels.getTypeface());
		for (int i = 0; i < labels; i++) {
			labelW = Math.max(labelW, paint.measureText(yLabels.getFormattedLabel(min + (max - min) * i / (labels - 1))));
		}
		float left = yLabels.getPosition() == YLabels.YLabelPosition.LEFT_INSIDE ? pad : pad * 2 + labelW;
		float right = getWidth() - pad;
		float top = pad + (unit.isEmpty() ? textH / 2 : textH * 1.5f);
		float bottom = getHeight() - pad - textH;
		if (drawGridBackground) {
			paint.setColor(0xFFF0F0F0);
			canvas.drawRect(left, top, right, bottom, paint);
		}

		// Y 轴标签和水平网格
		paint.setStrokeWidth(1);
		paint.setTextAlign(Paint.Align.LEFT);
		for (int i = 0; i < labels; i++) {
			// Labels split min to max into equal steps, with no rounding to tidy values.
			// MPAndroidChart instead picks rounded label intervals, so its labels differ for the
			// same data.
			float v = min + (max - min) * i / (labels - 1);
			float y = bottom - (bottom - top) * i / (labels - 1);
			paint.setColor(0xFFD8D8D8);
			canvas.drawLine(left, y, right, y, paint);
			paint.setColor(yLabels.getTextColor());
			String text = yLabels.getFormattedLabel(v);
			float tx = yLabels.getPosition() == YLabels.YLabelPosition.LEFT_INSIDE ? left + 2 : pad;
			canvas.drawText(text, tx, y - (yLabels.getPosition() == YLabels.YLabelPosition.LEFT_INSIDE ? 2 : paint.ascent() / 2), paint);
		}
		if (!unit.isEmpty()) {
			canvas.drawText(unit, pad, pad - paint.ascent(), paint);
		}

		// X 轴标签，放不下时隔几个画一个
		float stepX = xCount > 1 ? (right - left) / (xCount - 1) : 0;
		paint.setTypeface(xLabels.getTypeface());
		paint.setTextAlign(Paint.Align.CENTER);
		float maxXW = 1;
		for (String s : data.getXVals()) {
			maxXW = Math.max(maxXW, paint.measureText(s));
		}
		int every = stepX > 0 ? (int) Math.ceil((maxXW + pad) / stepX) : 1;
		for (int i = 0; i < data.getXVals().size(); i += Math.max(1, every)) {
			float x = left + stepX * i;
			if (drawVerticalGrid) {
				paint.setColor(0xFFD8D8D8);
				canvas.drawLine(x, top, x, bottom, paint);
			}
			paint.setColor(xLabels.getTextColor());
			canvas.drawText(data.getXVals().get(i), x, bottom + pad / 2 - paint.ascent(), paint);
		}
		if (drawBorder) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.GRAY);
			canvas.drawRect(left, top, right, bottom, paint);
		}

		// 折线
		float lastX = (xCount - 1) * phaseX;
		paint.setTypeface(valueTypeface);
		for (LineDataSet set : data.getDataSets()) {
			path.reset();
			float prevX = 0, prevY = 0, firstX = 0;
			int n = 0;
			for (Entry e : set.getEntries()) {
				if (e.getXIndex() > lastX) {
					break;
				}
				float x = left + stepX * e.getXIndex();
				float y = bottom - (bottom - top) * (e.getVal() - min) * phaseY / (max - min);
				if (n == 0) {
					path.moveTo(x, y);
					firstX = x;
				} else if (set.isDrawCubicEnabled()) {
					float mx = (prevX + x) / 2;
					path.cubicTo(mx, prevY, mx, y, x, y);
				} else {
					path.lineTo(x, y);
				}
				prevX = x;
				prevY = y;
				n++;
			}
			if (n == 0) {
				continue;
			}
			if (set.isDrawFilledEnabled()) {
				Path fill = new Path(path);
				fill.lineTo(prevX, bottom);
				fill.lineTo(firstX, bottom);
				fill.close();
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(set.getFillColor());
				// The fill alpha is fixed at 85 here. MPAndroidChart's data set starts at the same
				// 85 but lets the app change it.
				paint.setAlpha(85);
				canvas.drawPath(fill, paint);
			}
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(set.getColor());
			paint.setStrokeWidth(set.getLineWidth() * density);
			canvas.drawPath(path, paint);
			paint.setStyle(Paint.Style.FILL);
			paint.setStrokeWidth(1);
			for (Entry e : set.getEntries()) {
				if (e.getXIndex() > lastX) {
					break;
				}
				float x = left + stepX * e.getXIndex();
				float y = bottom - (bottom - top) * (e.getVal() - min) * phaseY / (max - min);
				if (set.isDrawCirclesEnabled()) {
					paint.setColor(set.getCircleColor());
					canvas.drawCircle(x, y, set.getCircleSize() * density, paint);
				}
				if (drawYValues) {
					paint.setColor(Color.DKGRAY);
					canvas.drawText(yLabels.getFormattedLabel(e.getVal()), x, y - pad / 2, paint);
				}
			}
		}
		if (!description.isEmpty()) {
			paint.setColor(Color.DKGRAY);
			paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(description, right, getHeight() - pad / 2, paint);
		}
	}
}
