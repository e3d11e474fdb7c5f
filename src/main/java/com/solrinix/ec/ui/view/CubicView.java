/*
 * Draws a horizontally scrollable chart of four series as smoothed cubic Bézier curves: a filled
 * area in the lower half of the plot, three stroked lines over the full plot height, and a dashed
 * vertical marker at the selected index. setCurrentData sizes the view, finds each series' maximum
 * and maps every value to a point centred in a column eachWidth wide. onDraw then feeds each point
 * list through renderBezierCurveLine, which gets control points from curve3 and draws one segment
 * at a time. Touches come through onMyTouchEvent: a long press enables dragging, which moves the
 * marker and reports the index to the click listener.
 */
package com.solrinix.ec.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

public class CubicView extends View {
	private float density;
	private Paint flowPaint, conversionPaint, salePaint, perSalePaint, linePaint;
	private ArrayList<PointF> flowEntries = new ArrayList<PointF>();
	private ArrayList<PointF> conversionEntries = new ArrayList<PointF>();
	private ArrayList<PointF> saleEntries = new ArrayList<PointF>();
	private ArrayList<PointF> perSaleEntries = new ArrayList<PointF>();
	private float conversionMax, perSaleMax;
	private double saleMax;
	private int flowMax;
	/**
	 * Column width in pixels; index i is drawn centred at eachWidth * i + eachWidth / 2, both for
	 * data points and for the marker line.
	 */
	private int eachWidth;
	private float topOffset;
	private int totalHeight;
	/**
	 * Height of the band the stroked series span, 128dp; the filled flow series uses only its
	 * lower half.
	 */
	private int dataHeight;
	private float STROKE_WIDTH;
	private int mLastMotionX, mLastMotionY;
	/**
	 * Index the marker line is drawn at; it is drawn on every onDraw, not only while dragging.
	 */
	private int currentPosition;
	private OnClickListener onClickListener;
	private CustomHScrollView csv;
	private int totalWidth;
	/**
	 * Reused on every draw; each render call resets the path before adding one segment, so no
	 * state carries over between draws.
	 */
	private Path cubicConversionPath = new Path();
	private Path cubicSalePath = new Path();
	private Path cubicPerSalePath = new Path();
	private Path cubicFlowFillPath = new Path();

	public CubicView(Context context) {
		super(context);
		init();
	}

	public CubicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CubicView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	void init() {
		density = getResources().getDisplayMetrics().density;
		STROKE_WIDTH = (float) (1.5 * density);
		// Initial size only: screen width less 20dp by 138dp plus two top offsets; setCurrentData
		// replaces it with the data's width and a 128dp plot.
		int width = (int) (getResources().getDisplayMetrics().widthPixels - 20 * density);
		topOffset = 25 * density;
		totalHeight = (int) (138 * density + topOffset + topOffset);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, totalHeight);
		setLayoutParams(lp);
		flowPaint = new Paint();
		flowPaint.setStyle(Paint.Style.FILL);
		flowPaint.setAntiAlias(true);
		flowPaint.setColor(Color.rgb(244, 161, 0));
		conversionPaint = new Paint();
		conversionPaint.setStyle(Paint.Style.STROKE);
		conversionPaint.setStrokeWidth(STROKE_WIDTH);
		conversionPaint.setAntiAlias(true);
		conversionPaint.setColor(Color.rgb(53, 214, 196));
		salePaint = new Paint();
		salePaint.setStyle(Paint.Style.STROKE);
		salePaint.setAntiAlias(true);
		salePaint.setStrokeWidth(STROKE_WIDTH);
		salePaint.setColor(Color.rgb(117, 177, 252));
		perSalePaint = new Paint();
		perSalePaint.setStyle(Paint.Style.STROKE);
		perSalePaint.setAntiAlias(true);
		perSalePaint.setStrokeWidth(STROKE_WIDTH);
		perSalePaint.setColor(Color.rgb(255, 82, 82));
		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setStrokeWidth(STROKE_WIDTH);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setColor(Color.rgb(33, 33, 33));
		// Dashes of 3dp drawn and 3dp gap, starting 1dp into the pattern.
		DashPathEffect effect = new DashPathEffect(new float[] { 3 * density, 3 * density }, 1 * density);
		linePaint.setPathEffect(effect);
	}

	/**
	 * Entries are appended to the existing lists, so clearData must run before new data is set or
	 * old and new points are drawn together.
	 */
	public void setCurrentData(int[] flowData, float[] conversionData, float[] sales, float[] perSale) {
		IntBuffer ib = IntBuffer.allocate(flowData.length);
		ib.put(flowData);
		int width = (int) (getResources().getDisplayMetrics().widthPixels - 20 * density);
		// More than seven points makes the view wider than the screen with seven columns visible;
		// with a 1080px screen at density 3, width is 1020, so 14 points give eachWidth 145 and
		// totalWidth 14 * 1020 / 7 = 2040.
		if (flowData.length > 7) {
			totalWidth = flowData.length * width / 7;
			eachWidth = width / 7;
		} else {
			totalWidth = width;
			// Seven or fewer points share the screen width; an empty flowData array throws
			// ArithmeticException here.
			eachWidth = width / flowData.length;
		}
		totalHeight = (int) (128 * density + topOffset + topOffset);
		dataHeight = (int) (128 * density);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(totalWidth, totalHeight);
		setLayoutParams(lp);
		calculateFlowMax(flowData);
		calculateSaleMax(sales);
		calculatePerSaleMax(perSale);
		calculateConversionMax(conversionData);
		for (int i = 0; i < flowData.length; i++) {
			PointF entry = new PointF();
			entry.x = eachWidth * i + eachWidth / 2;
			// Integer arithmetic puts flow values in the lower half, below two top offsets; at
			// density 3 (dataHeight 384, topOffset 75) a value 50 of max 200 gives 384 - 192 * 50
			// / 200 + 150 = 486, and 0 lands on totalHeight 534.
			entry.y = dataHeight - (dataHeight / 2 * flowData[i] / flowMax) + topOffset + topOffset;
			flowEntries.add(entry);
		}
		for (int i = 0; i < conversionData.length; i++) {
			PointF entry = new PointF();
			entry.x = eachWidth * i + eachWidth / 2;
			// Other series span the full band: the maximum maps to y = topOffset and 0 maps to
			// dataHeight + topOffset.
			entry.y = dataHeight - (dataHeight * conversionData[i] / conversionMax) + topOffset;
			conversionEntries.add(entry);
		}
		for (int i = 0; i < sales.length; i++) {
			PointF entry = new PointF();
			entry.x = eachWidth * i + eachWidth / 2;
			entry.y = (float) (dataHeight - (dataHeight * sales[i] / saleMax) + topOffset);
			saleEntries.add(entry);
		}
		for (int i = 0; i < perSale.length; i++) {
			PointF entry = new PointF();
			entry.x = eachWidth * i + eachWidth / 2;
			entry.y = dataHeight - (dataHeight * perSale[i] / perSaleMax) + topOffset;
			perSaleEntries.add(entry);
		}
		// The marker starts at the last flow index.
		currentPosition = flowEntries.size() - 1;
	}

	public void setCurrentPosition(int position) {
		if (position != currentPosition) {
			currentPosition = position;
			invalidate();
		}
	}

	/**
	 * The maximum starts at 1, so the divisor is never zero and series whose values are all 1 or
	 * less scale against 1; the other three calculate methods follow the same rule.
	 */
	void calculateFlowMax(int[] data) {
		flowMax = 1;
		for (int d : data) {
			if (d > flowMax) {
				flowMax = d;
			}
		}
	}

	void calculateSaleMax(float[] data) {
		saleMax = 1d;
		for (float d : data) {
			if (d > saleMax) {
				saleMax = d;
			}
		}
	}

	void calculatePerSaleMax(float[] data) {
		perSaleMax = 1;
		for (float d : data) {
			if (d > perSaleMax) {
				perSaleMax = d;
			}
		}
	}

	void calculateConversionMax(float[] data) {
		conversionMax = 1;
		for (float d : data) {
			if (d > conversionMax) {
				conversionMax = d;
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn until flow data exists; the fill goes first so the lines and then the
		// marker paint over it.
		if (flowEntries.size() != 0) {
			renderBezierCurveLine(cubicFlowFillPath, canvas, flowPaint, flowEntries, true);
			renderBezierCurveLine(cubicSalePath, canvas, salePaint, saleEntries, false);
			renderBezierCurveLine(cubicPerSalePath, canvas, perSalePaint, perSaleEntries, false);
			renderBezierCurveLine(cubicConversionPath, canvas, conversionPaint, conversionEntries, false);
			renderLine(canvas);
		}
	}

	public void clearData() {
		flowEntries.clear();
		conversionEntries.clear();
		saleEntries.clear();
		perSaleEntries.clear();
		invalidate();
	}

	/**
	 * For i >= 3 the loop draws the segment from point i-2 to i-1 with i-3 and i as neighbours,
	 * covering the interior segments. The block after it adds the last segment, with its end as
	 * its own next neighbour, and the first, with point 0 as its own previous. With 4 points: 1→2,
	 * then 2→3, then 0→1. Lists of three or fewer points draw nothing.
	 */
	private void renderBezierCurveLine(Path path, Canvas canvas, Paint paint, List<PointF> lstPoints, boolean isFill) {
		PointF[] BezierControls = null;
		if (BezierControls == null) {
			// One array holds the two control points and is overwritten by each curve3 call before
			// its segment is drawn.
			BezierControls = new PointF[2];
		}
		for (int i = 0; i < lstPoints.size(); i++) {
			if (i >= 3) {
				curve3(lstPoints.get(i - 2), lstPoints.get(i - 1), lstPoints.get(i - 3), lstPoints.get(i), BezierControls);
				if (isFill)
					renderBezierCurvePathFill(path, canvas, paint, lstPoints.get(i - 2), lstPoints.get(i - 1), BezierControls);
				else
					renderBezierCurvePath(path, canvas, paint, lstPoints.get(i - 2), lstPoints.get(i - 1), BezierControls);
			}
		}
		if (lstPoints.size() > 3) {
			PointF stop = lstPoints.get(lstPoints.size() - 1);
			PointF f = lstPoints.get(lstPoints.size() - 2);
			curve3(lstPoints.get(lstPoints.size() - 2), stop, lstPoints.get(lstPoints.size() - 3), stop, BezierControls);
			if (isFill)
				renderBezierCurvePathFill(path, canvas, paint, lstPoints.get(lstPoints.size() - 2), lstPoints.get(lstPoints.size() - 1),
						BezierControls);
			else
				renderBezierCurvePath(path, canvas, paint, lstPoints.get(lstPoints.size() - 2), lstPoints.get(lstPoints.size() - 1),
						BezierControls);
			curve3(lstPoints.get(0), lstPoints.get(1), lstPoints.get(0), lstPoints.get(2), BezierControls);
			if (isFill)
				renderBezierCurvePathFill(path, canvas, paint, lstPoints.get(0), lstPoints.get(1), BezierControls);
			else
				renderBezierCurvePath(path, canvas, paint, lstPoints.get(0), lstPoints.get(1), BezierControls);
		}
	}

	private void renderBezierCurvePath(Path path, Canvas canvas, Paint paint, PointF start, PointF stop, PointF[] bezierControls) {
		if (path == null)
			path = new Path();
		// Reset keeps only the current segment in the shared path, so each segment is stroked on
		// its own.
		path.reset();
		path.moveTo(start.x, start.y);
		path.cubicTo(bezierControls[0].x, bezierControls[0].y, bezierControls[1].x, bezierControls[1].y, stop.x, stop.y);
		canvas.drawPath(path, paint);
	}

	private void renderBezierCurvePathFill(Path path, Canvas canvas, Paint paint, PointF start, PointF stop, PointF[] bezierControls) {
		if (path == null)
			path = new Path();
		path.reset();
		path.moveTo(start.x, start.y);
		path.cubicTo(bezierControls[0].x, bezierControls[0].y, bezierControls[1].x, bezierControls[1].y, stop.x, stop.y);
		// Drops from the segment's ends to the bottom edge and closes, filling a vertical strip;
		// strips for neighbouring segments share an x edge, so the fill looks continuous.
		path.lineTo(stop.x, totalHeight);
		path.lineTo(start.x, totalHeight);
		path.close();
		canvas.drawPath(path, paint);
	}

	/**
	 * Sums per-character widths, each rounded up, so the result can exceed the paint's measured
	 * width; returns 0 for null or empty text.
	 */
	int getTextWidth(Paint paint, String str) {
		int width = 0;
		if (str != null && str.length() > 0) {
			int len = str.length();
			float[] widths = new float[len];
			paint.getTextWidths(str, widths);
			for (int j = 0; j < len; j++) {
				width += (int) Math.ceil(widths[j]);
			}
		}
		return width;
	}

	void renderLine(Canvas canvas) {
		Path path = new Path();
		// Same column-centre formula as the data points, so the line passes through the selected
		// point of every series.
		int startXAndStopX = eachWidth / 2 + currentPosition * eachWidth;
		path.moveTo(startXAndStopX, 0);
		path.lineTo(startXAndStopX, totalHeight);
		canvas.drawPath(path, linePaint);
	}

	private float lineX;
	/**
	 * Posted on ACTION_DOWN and runs after the long-press timeout unless a move past the touch
	 * slop, an up or a cancel removed it first. Truncating lineX / eachWidth gives the column: x
	 * 300 with eachWidth 145 selects index 2. The listener gets a new View tagged with the index
	 * only when it changed.
	 */
	private Runnable mLongPressRunnable = new Runnable() {
		@Override
		public void run() {
			isShow = true;
			int position = (int) (lineX / eachWidth);
			if (position != currentPosition && onClickListener != null) {
				View v = new View(getContext());
				v.setTag(position);
				onClickListener.onClick(v);
			}
			currentPosition = position;
			invalidate();
		}
	};
	/**
	 * Set only by the long-press runnable and cleared on down, up and cancel; it gates dragging of
	 * the marker.
	 */
	private boolean isShow = false;

	public void setCvOnClicklisteners(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	/**
	 * A long press shows the marker line; dragging afterwards moves it and reports the
	 * selected index through the click listener as the tag of a dummy view.
	 */
	public boolean onMyTouchEvent(MotionEvent event, int x) {
		// x, not the event's own x, drives all horizontal maths and is divided straight by
		// eachWidth, so it must be in this view's coordinates.
		if (flowEntries.size() != 0) {
			final int action = event.getAction();
			int y = (int) event.getY();
			switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN: {
				mLastMotionX = x;
				mLastMotionY = y;
				isShow = false;
				lineX = mLastMotionX;
				postDelayed(mLongPressRunnable, ViewConfiguration.getLongPressTimeout());
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				// A horizontal move past the slop before the long press fires cancels it, so a
				// plain swipe never enters drag mode.
				if (Math.abs(mLastMotionX - x) > ViewConfiguration.getTouchSlop()) {
					removeCallbacks(mLongPressRunnable);
					if (isShow) {
						// Keeps ancestors such as a scroll view from taking the rest of the
						// gesture while the marker is dragged.
						getParent().requestDisallowInterceptTouchEvent(true);
						int position = x / eachWidth;
						lineX = x;
						if (position != currentPosition) {
							if (onClickListener != null) {
								View v = new View(getContext());
								v.setTag(position);
								onClickListener.onClick(v);
							}
							currentPosition = position;
							invalidate();
						}
						// True only while dragging; in every other case false is returned so other
						// handlers still get the event.
						return true;
					}
				}
				break;
			}

			case MotionEvent.ACTION_CANCEL:
			// Ends drag mode; the marker stays at the last selected index.
			case MotionEvent.ACTION_UP: {
				removeCallbacks(mLongPressRunnable);
				isShow = false;
				invalidate();
				break;
			}
			}
		}
		return false;
	}

	/**
	 * Computes the two cubic control points for the segment from first to second,
	 * smoothed with the neighbouring points previous and next.
	 */
	public static void curve3(PointF first, PointF second, PointF previous, PointF next, PointF[] controls) {
		// Midpoints of the three chords are blended by chord-length ratio, and the segment
		// midpoint cAB is shifted by each endpoint's offset from its blend point. For collinear
		// evenly spaced points (0,0), (10,0), (20,0), (30,0), both controls come out at (15,0). If
		// previous, first and second all coincide, the ratio is 0/0 and the controls become NaN.
		PointF cLA = center(previous, first);
		PointF cAB = center(first, second);
		PointF cBN = center(second, next);
		float lenLA = distance(previous, first);
		float lenAB = distance(first, second);
		float lenBN = distance(second, next);
		PointF cLAB = percent(cLA, cAB, lenLA / (lenLA + lenAB));
		PointF cABN = percent(cAB, cBN, lenAB / (lenAB + lenBN));
		controls[0] = translate(cAB, first.x - cLAB.x, first.y - cLAB.y);
		controls[1] = translate(cAB, second.x - cABN.x, second.y - cABN.y);
	}

	public static PointF center(PointF p1, PointF p2) {
		return new PointF((p1.x + p2.x) / 2, (p1.y + p2.y) / 2);
	}

	public static float distance(PointF p1, PointF p2) {
		float dx = Math.abs(p2.x - p1.x);
		float dy = Math.abs(p2.y - p1.y);
		return (float) Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
	}

	public static PointF translate(PointF p, float x, float y) {
		return new PointF(p.x + x, p.y + y);
	}

	public static PointF percent(PointF p1, PointF p2, float percent) {
		// Linear interpolation: percent 0 returns p1 and 1 returns p2.
		float x = (p2.x - p1.x) * percent + p1.x;
		float y = (p2.y - p1.y) * percent + p1.y;
		return new PointF(x, y);
	}
}
