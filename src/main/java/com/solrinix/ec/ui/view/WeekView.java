/*
 * Draws a dot-and-line chart that compares seven integer values for this week with seven for last
 * week, over four dashed guide lines. init derives sizes from screen width and density, fixes the
 * layout size and computes the shared max. setData copies in new values, recomputes max and
 * invalidates. onDraw paints dashes first, then the grey last-week line, then the green this-week
 * line up to currentPosition, and last the dots and value labels, so dots and labels sit above the
 * lines. Each point is centred in a column eachWidth wide and placed vertically by its value's
 * share of max.
 */
package com.solrinix.ec.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 圆点折线图
 */
public class WeekView extends View {
	/**
	 * 总宽高,数据高
	 */
	private int totalWidth, totalHeight, dataHeight;

	/**
	 * dp px转换关系
	 */
	private float density;

	/**
	 * 每一个时段的宽度
	 */
	private int eachWidth;

	/**
	 * 顶部偏移量, 用来留出文字的位置
	 */
	private float topOffset;

	/**
	 * 灰
	 */
	private int mGrayColor;

	/**
	 * 绿
	 */
	private int mGreenColor;

	/**
	 * 数据最大值
	 */
	private int max;
	/**
	 * 本周数据
	 */
	private int[] todayData = { 0, 0, 0, 0, 0, 0, 0 };

	/**
	 * 上周七天
	 */
	private int[] lastWeekData = { 0, 0, 0, 0, 0, 0, 0 };

	/**
	 * 当前位置,0-6
	 */
	private int currentPosition = -1;

	/**
	 * 创建本Weekview
	 * 
	 * @param context
	 *            上下文环境
	 */
	public WeekView(Context context) {
		super(context);
		init();
	}

	public WeekView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public WeekView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	// 初始化数据
	void init() {
		mGrayColor = Color.rgb(155, 155, 155);
		mGreenColor = Color.rgb(144, 184, 33);
		density = getResources().getDisplayMetrics().density;

		// eachWidth uses integer division, so up to six pixels at the right edge belong to no
		// column.
		totalWidth = (int) (getResources().getDisplayMetrics().widthPixels
				- 20 * density);
		eachWidth = totalWidth / 7;
		topOffset = 32 * density;

		// The height is the 138dp data band plus topOffset both above and below, leaving room for
		// labels.
		totalHeight = (int) (138 * density + topOffset + topOffset);
		dataHeight = (int) (138 * density);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(totalWidth,
				totalHeight);
		setLayoutParams(lp);
		calculateMax();
	}

	// 计算表格中数字最大值
	void calculateMax() {
		// Starting at 1 keeps max from ever being zero, so the y division is safe even when all
		// values are zero or negative.
		max = 1;
		for (int d : todayData) {
			if (d > max) {
				max = d;
			}
		}
		for (int e : lastWeekData) {
			if (e > max) {
				max = e;
			}
		}
	}

	/**
	 * 画圆点折线图
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawDashLines(canvas);
		drawLastWeekLine(canvas);
		drawThisweekLine(canvas);
		drawLastWeekDotAndText(canvas);
		drawThisWeekDotAndText(canvas);
	}

	/**
	 * 画虚线
	 * 
	 * @param canvas
	 */
	void drawDashLines(Canvas canvas) {
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setColor(mGrayColor);
		p.setStrokeWidth(1 * density);
		p.setStyle(Paint.Style.STROKE);
		p.setAntiAlias(true);
		// Dashes and gaps are 3dp each with a 1dp phase. The four guide lines sit 46dp apart.
		DashPathEffect effects = new DashPathEffect(new float[] { density * 3,
				density * 3 }, 1 * density);
		p.setPathEffect(effects);
		Path p1 = new Path();
		p1.moveTo(0, 12 * density);
		p1.lineTo(totalWidth, 12 * density);

		Path p2 = new Path();
		p2.moveTo(0, 58 * density);
		p2.lineTo(totalWidth, 58 * density);

		Path p3 = new Path();
		p3.moveTo(0, 104 * density);
		p3.lineTo(totalWidth, 104 * density);

		Path p4 = new Path();
		p4.moveTo(0, 150 * density);
		p4.lineTo(totalWidth, 150 * density);
		canvas.drawPath(p1, p);
		canvas.drawPath(p2, p);
		canvas.drawPath(p3, p);
		canvas.drawPath(p4, p);
	}

	/**
	 * 画上周圆点和文本
	 * 
	 * @param canvas
	 */
	void drawLastWeekDotAndText(Canvas canvas) {
		Paint p2 = new Paint();
		p2.setStyle(Paint.Style.FILL);
		p2.setAntiAlias(true);
		p2.setColor(mGrayColor);
		p2.setTextSize(10 * density);
		for (int i = 0; i < 7; i++) {
			float offset = 0;
			// The current day gets larger text (14dp instead of 12dp), a larger dot, and a label
			// pushed a further 5dp away from its dot.
			if (currentPosition == i) {
				offset = 5 * density;
				p2.setTextSize(14 * density);
			} else {
				p2.setTextSize(12 * density);
			}
			// The y value uses integer arithmetic, so dataHeight * value / max is truncated before
			// it is subtracted. Example at density 2 with max 10: dataHeight is 276 and topOffset
			// 64, so value 5 gives 276 - 138 + 64 = 202, max itself lands at 64 and zero at 340.
			int x = eachWidth * i + eachWidth / 2, y = (int) (dataHeight
					- dataHeight * lastWeekData[i] / max + topOffset);
			canvas.drawCircle(x, y, i == currentPosition ? 4.8f * density
					: 3 * density, p2);
			// A value above this week's is labelled above its dot, otherwise below. This keeps it
			// on the side opposite the this-week label, which goes above whenever this week is
			// greater or equal.
			int textX = x - getTextWidth(p2, String.valueOf(lastWeekData[i]))
					/ 2, textY = (int) (y - (lastWeekData[i] > todayData[i]
					? 5 * density + offset
					: -15 * density - offset));
			canvas.drawText(String.valueOf(lastWeekData[i]), textX, textY, p2);
		}
	}

	int getTextWidth(Paint paint, String str) {
		int iRet = 0;
		if (str != null && str.length() > 0) {
			int len = str.length();
			float[] widths = new float[len];
			paint.getTextWidths(str, widths);
			for (int j = 0; j < len; j++) {
				iRet += (int) Math.ceil(widths[j]);
			}
		}
		return iRet;
	}

	/**
	 * 画绿色圆点和文本
	 * 
	 * @param canvas
	 */
	void drawThisWeekDotAndText(Canvas canvas) {
		// 半透明底
		Paint p1 = new Paint();
		p1.setStyle(Paint.Style.FILL);
		p1.setAntiAlias(true);
		// A translucent green halo, 8dp for the current day and 5dp otherwise, is drawn under each
		// solid dot.
		p1.setColor(Color.argb(0x7a, 0xc1, 0xd5, 0x89));
		// 绿色圆点
		Paint p2 = new Paint();
		p2.setTextSize(10 * density);
		p2.setStyle(Paint.Style.FILL);
		p2.setColor(mGreenColor);
		p2.setAntiAlias(true);
		// Only days 0 through currentPosition are drawn; with the default of -1, none are.
		for (int i = 0; i < currentPosition + 1; i++) {
			float offset = 0;
			if (currentPosition == i) {
				offset = 5 * density;
				p2.setTextSize(14 * density);
			} else {
				p2.setTextSize(12 * density);
			}
			int x = eachWidth * i + eachWidth / 2;
			int y = (int) (dataHeight - dataHeight * todayData[i] / max
					+ topOffset);
			canvas.drawCircle(x, y,
					i == currentPosition ? 8 * density : 5 * density, p1);
			canvas.drawCircle(x, y, i == currentPosition ? 4.8f * density
					: 3 * density, p2);

			int tx = x - getTextWidth(p2, String.valueOf(todayData[i])) / 2,
					ty = (int) (y - (todayData[i] >= lastWeekData[i]
							? 7 * density + offset
							: -17 * density - offset));

			canvas.drawText(String.valueOf(todayData[i]), tx, ty, p2);
		}
	}

	/**
	 * 画绿色线
	 * 
	 * @param canvas
	 */
	void drawThisweekLine(Canvas canvas) {
		Paint p = new Paint();
		p.setColor(mGreenColor);
		p.setStrokeWidth(1 * density);
		p.setAntiAlias(true);
		canvas.drawLines(getThisWeekLineData(), p);
	}

	/**
	 * 画灰色线
	 * 
	 * @param canvas
	 */
	void drawLastWeekLine(Canvas canvas) {
		Paint p = new Paint();
		p.setColor(mGrayColor);
		p.setStrokeWidth(1 * density);
		p.setAntiAlias(true);
		canvas.drawLines(getLastWeekLineData(), p);
	}

	/**
	 * 获取本周折线
	 * 
	 * @return 本周折线Point
	 */
	float[] getThisWeekLineData() {
		// One segment per pair of consecutive days up to currentPosition, four floats each.
		float[] x = new float[(currentPosition + 2) * 4];
		Point[] p = new Point[currentPosition + 2];
		for (int i = 0; i < currentPosition + 1; i++) {
			p[i] = new Point(eachWidth * i + eachWidth / 2, (int) (dataHeight
					- dataHeight * todayData[i] / max + topOffset));
		}
		for (int i = 0; i < currentPosition; i++) {
			x[i * 4] = p[i].x;
			x[i * 4 + 1] = p[i].y;
			x[i * 4 + 2] = p[i + 1].x;
			x[i * 4 + 3] = p[i + 1].y;
		}

		return x;
	}

	/**
	 * 设置当前位置
	 * 
	 * @param position
	 */
	public void setCurrentPosition(int position) {
		// Does not invalidate, so the new position shows on the next draw, for example after
		// setData.
		currentPosition = position;
	}

	/**
	 * 获取上周折线Point
	 * 
	 * @return 上周折线point
	 */
	float[] getLastWeekLineData() {
		// Six segments joining the seven last-week points, 4 floats each, 24 in total.
		float[] x = new float[24];
		Point[] p = new Point[7];
		for (int i = 0; i < 7; i++) {
			p[i] = new Point(eachWidth * i + eachWidth / 2, (int) (dataHeight
					- dataHeight * lastWeekData[i] / max + topOffset));
		}
		for (int i = 0; i < 6; i++) {
			x[i * 4] = p[i].x;
			x[i * 4 + 1] = p[i].y;
			x[i * 4 + 2] = p[i + 1].x;
			x[i * 4 + 3] = p[i + 1].y;
		}
		return x;
	}

	/**
	 * 设置数据
	 * 
	 * @param today
	 *            本周
	 * @param lastWeek
	 *            上周
	 */
	public void setData(int[] today, int[] lastWeek) {
		// Copies the values into the view's own seven-entry arrays. Both inputs need at least
		// seven entries, and later edits to them do not affect the chart.
		for (int i = 0; i < todayData.length; i++) {
			todayData[i] = today[i];
		}
		for (int i = 0; i < lastWeekData.length; i++) {
			lastWeekData[i] = lastWeek[i];
		}
		calculateMax();
		invalidate();
	}
}
