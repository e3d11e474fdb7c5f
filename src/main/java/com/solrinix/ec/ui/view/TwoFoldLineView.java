/*
 * Draws a line chart that compares seven this-week values with seven last-week values, with day
 * labels under a horizontal axis. init fixes all geometry from screen density and width, sets the
 * view's own layout params and runs caculateMaxAndMin once. setData stores the two BigDecimal
 * arrays, recomputes the shared min and max and invalidates. onDraw paints the axis, the last-week
 * polyline with its dots and labels, the this-week polyline up to currentPosition with its dots
 * and labels, and finally the day strip. Each point's x comes from its column index, and its y
 * comes from scaling its value between min and max.
 */
package com.solrinix.ec.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvebex.R;
import com.solrinix.ec.utils.UIUtils;

import java.math.BigDecimal;

/**
 * 本周和上周折线图
 */
public class TwoFoldLineView extends View {
	/**
	 * drawBottomText reads indexes 0 to 6, so this resource array needs at least seven entries.
	 */
	private String[] bottomText = UIUtils.getStrings(R.array.twofold_week);// 底部日期文字
	private Paint bottomTextPaint;// 底部文字画笔
	/**
	 * Both arrays start as seven zeros so the first draw has data. Drawing reads last-week indexes
	 * 0 to 6 and this-week indexes 0 to currentPosition.
	 */
	private BigDecimal[] thisWeekData = new BigDecimal[] { new BigDecimal(0),
			new BigDecimal(0), new BigDecimal(0), new BigDecimal(0),
			new BigDecimal(0), new BigDecimal(0), new BigDecimal(0) };// 本周数据
	private BigDecimal[] lastWeekData = new BigDecimal[] { new BigDecimal(0),
			new BigDecimal(0), new BigDecimal(0), new BigDecimal(0),
			new BigDecimal(0), new BigDecimal(0), new BigDecimal(0) };// 上周数据

	float roundRectXRadius;

	float roundRectYRadius;

	/* 上面的值字体大小 */
	private float dataTextSize;

	/* 颜色 */
	private int textColor;
	private int lastWeekColor;
	private int thisWeekColor;

	private Paint thisWeekLinePaint;
	private Paint lastWeekLinePaint;

	private float mDataHeight;// 数据部分高度
	private int mHistogramWidth; // 柱的宽
	private float mBottomBlank;// 底部文字区域高度
	private float mDataWidth;// 直方图宽度
	private float mDataBlank;// 直方图间距
	private float leftAndRightBlank;// 左右占位大小
	private float totalHeight, totalWidth;

	private float textHeight;// 底部日期字体高度
	private float textSize;// 底部日期字体大小
	/**
	 * 圆半径大小
	 */
	private float circleRadius;

	/**
	 * 线宽度
	 */
	private float lineWidth;

	/**
	 * 折线离数据区域上下边的偏移,不然都贴到边上去了
	 */
	private float lineTopOffset;

	private float density;// 密度

	/**
	 * caculateMaxAndMin overwrites max and min in init before any draw. Together they set the
	 * value range that is mapped onto the plot band.
	 */
	private float max = 0.0001f;
	private float min = 0.00001f;

	public void setIsPercent(boolean is) {
		isPercent = is;
	}

	/**
	 * This-week points, segments and labels are drawn only for indexes 0 through this value, so it
	 * must stay inside the this-week array.
	 */
	private int currentPosition = 0;// 当前日的位置

	private boolean isPercent = false;

	public TwoFoldLineView(Context context) {
		super(context);
		init(context);
	}

	public TwoFoldLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TwoFoldLineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	void init(Context context) {
		// 参数初始化
		density = context.getResources().getDisplayMetrics().density;// 密度
		leftAndRightBlank = 16 * density;
		lastWeekColor = Color.rgb(121, 121, 121);
		thisWeekColor = getResources().getColor(R.color.main_yellow);
		textColor = Color.rgb(121, 121, 121);
		mBottomBlank = 30 * density;
		lineTopOffset = 20 * density;
		dataTextSize = 10 * density;
		roundRectXRadius = roundRectYRadius = 3 * density;

		totalWidth = context.getResources().getDisplayMetrics().widthPixels;// 总宽度
		mDataHeight = 148 * density; // 高度固定
		// Seven columns and six gaps fill the width between the margins: 7 widths plus 6 gaps of
		// 1.5 widths equals 16 widths. Example: a 1080px screen at density 3 leaves 984px, so each
		// column is 61.5px and each gap 92.25px. Column centres are then 153.75px apart, starting
		// at 78.75px.
		mDataWidth = (totalWidth - leftAndRightBlank * 2) / 16;
		mDataBlank = (float) (mDataWidth * 1.5); // 间距是宽的1.5倍
		textSize = 15 * density;
		totalHeight = mDataHeight + mBottomBlank;// 总高度

		circleRadius = 3 * density;
		lineWidth = 1 * density;
		// 初始化LayoutParam
		LinearLayout.LayoutParams pr = new LinearLayout.LayoutParams((int) totalWidth, (int) totalHeight);

		// Requests the full screen width and a height of the 148dp plot plus the 30dp label strip.
		setLayoutParams(pr);
		bottomTextPaint = new Paint();
		bottomTextPaint.setTextSize(textSize);
		bottomTextPaint.setColor(textColor);
		bottomTextPaint.setAntiAlias(true);

		thisWeekLinePaint = new Paint();
		thisWeekLinePaint.setColor(thisWeekColor);
		thisWeekLinePaint.setStyle(Paint.Style.STROKE);
		lastWeekLinePaint = new Paint();
		lastWeekLinePaint.setColor(thisWeekColor);
		lastWeekLinePaint.setStyle(Paint.Style.STROKE);
		// On the default zero arrays this takes the all-zero branch, which leaves a nonzero range
		// for the first draw.
		caculateMaxAndMin();
	}

	/**
	 * Scans both arrays for the largest and smallest float value and skips null entries. Because
	 * max starts at 0, data that is all zero or all negative takes the first branch below. If
	 * every value is equal, min drops to 0. After either branch, max minus min is nonzero, which
	 * the y mapping divides by.
	 */
	void caculateMaxAndMin() {
		max = 0;
		min = Float.MAX_VALUE;
		// 本周数据最大值最小值
		for (BigDecimal x : thisWeekData) {
			if (x == null) {
				continue;
			}
			if (Float.compare(max, x.floatValue()) < 0) {
				max = x.floatValue();
			}
			if (Float.compare(min, x.floatValue()) > 0) {
				min = x.floatValue();
			}
		}
		for (BigDecimal y : lastWeekData) {
			if (y == null) {
				continue;
			}
			if (Float.compare(max, y.floatValue()) < 0) {
				max = y.floatValue();
			}
			if (Float.compare(min, y.floatValue()) > 0) {
				min = y.floatValue();
			}
		}
		// 全为0时避免 max - min 为0
		if (Float.compare(max, 0) == 0) {
			max = 0.0001f;
			min = 0.000001f;
		} else if (Float.compare(max, min) == 0) {
			min = 0;
		}
	}

	/**
	 * Order matters here. drawLastWeekDotAndText runs before getThisWeekLineData replaces null
	 * this-week entries with zero, which is why it checks for null itself. Later layers paint over
	 * earlier ones, so this-week dots and labels end up on top.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 画透明背景
		canvas.drawColor(0);
		// 画线
		Paint paint = new Paint();
		paint.setStrokeWidth(lineWidth);
		paint.setColor(textColor);
		// The axis spans the full width at the bottom of the plot band.
		canvas.drawLine(0, mDataHeight, totalWidth, mDataHeight, paint);
		// 画上周Line
		drawLastWeekLine(canvas);
		// 画上周圈点和文字
		drawLastWeekDotAndText(canvas);
		// 画本周Line
		drawThisWeekLine(canvas);
		// 画本周圈点和文字
		drawThisWeekDotAndText(canvas);
		// 画底部日期栏
		drawBottomText(canvas);
	}

	/**
	 * 画本周折线
	 * 
	 * @param canvas
	 */
	void drawThisWeekLine(Canvas canvas) {
		Paint p = new Paint();
		p.setColor(thisWeekColor);
		p.setStrokeWidth(1 * density);
		p.setAntiAlias(true);
		canvas.drawLines(getThisWeekLineData(), p);
	}

	/**
	 * 画上周折线
	 * 
	 * @param canvas
	 */
	void drawLastWeekLine(Canvas canvas) {
		Paint p = new Paint();
		p.setColor(lastWeekColor);
		p.setStrokeWidth(1 * density);
		p.setAntiAlias(true);
		canvas.drawLines(getLastWeekLineData(), p);
	}

	/**
	 * 获取本周折线数据
	 * 
	 * @return
	 */
	float[] getThisWeekLineData() {
		// Builds drawLines input of four floats per segment, joining day i to day i+1, for
		// currentPosition segments. Null days are replaced with zero in the data array itself, so
		// the dot pass that follows reads a value.
		float[] x = new float[(currentPosition + 2) * 4];
		Point[] p = new Point[currentPosition + 2];
		for (int i = 0; i < currentPosition + 1; i++) {

			if (thisWeekData[i] == null) {
				thisWeekData[i] = new BigDecimal(0);
			}
			// y = band * (1 - (v - min) / (max - min)) + lineTopOffset, where band is mDataHeight
			// minus 40dp. So max lands 20dp below the top and min 20dp above the axis. Example at
			// density 2: band is 216px, and a value halfway between min and max gives 216 * 0.5 +
			// 40 = 148px.
			p[i] = new Point(
					(int) (leftAndRightBlank + (mDataBlank + mDataWidth) * i
							+ mDataWidth / 2.0f),
					(int) ((mDataHeight - lineTopOffset * 2) * (1 - (thisWeekData[i]
							.floatValue() - min)
							/ (max - min))
							+ lineTopOffset));
		}
		for (int i = 0; i < currentPosition; i++) {
			x[i * 4] = p[i].x;
			x[i * 4 + 1] = p[i].y;
			x[i * 4 + 2] = p[i + 1].x;
			x[i * 4 + 3] = p[i + 1].y;
		}
		return x;
	};

	/**
	 * Only stores the index and does not invalidate, so the change shows on the next draw.
	 */
	public void setCurrentPosition(int position) {
		currentPosition = position;
	}

	/**
	 * 画底部日期
	 * 
	 * @param cv
	 */
	void drawBottomText(Canvas cv) {
		// 画底部背景
		Paint paint = new Paint();
		// Covers everything from 1dp below the axis to the bottom in white. Each label is then
		// drawn left-aligned at its column's left edge, with its baseline one font line height
		// (bottom minus top of the font metrics) below the axis.
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		Rect rect = new Rect();
		rect.left = 0;
		rect.right = (int) totalWidth;
		rect.top = (int) (mDataHeight + 1 * density);
		rect.bottom = (int) totalHeight;
		cv.drawRect(rect, paint);

		Paint.FontMetrics fm = bottomTextPaint.getFontMetrics();
		int textHeight = (int) Math.ceil(fm.bottom - fm.top);
		// 画底部日期
		Paint textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(dataTextSize);
		for (int i = 0; i < 7; i++) {
			RectF rec = new RectF();
			rec.left = (leftAndRightBlank + (mDataWidth + mDataBlank) * i);
			rec.bottom = mDataHeight;
			cv.drawText(bottomText[i], rec.left, rec.bottom + textHeight,
					bottomTextPaint);
		}
	}

	/**
	 * 获取上周折线数据
	 * 
	 * @return
	 */
	float[] getLastWeekLineData() {
		// Always seven points and six segments, so 24 floats. Entries are read without a null
		// check, so each last-week value must be non-null.
		float[] x = new float[24];
		Point[] p = new Point[7];
		for (int i = 0; i < 7; i++) {

			p[i] = new Point(
					(int) (leftAndRightBlank + (mDataBlank + mDataWidth) * i
							+ mDataWidth / 2.0f),
					(int) ((mDataHeight - lineTopOffset * 2) * (1 - (lastWeekData[i]
							.floatValue() - min)
							/ (max - min))
							+ lineTopOffset));
		}
		for (int i = 0; i < 6; i++) {
			x[i * 4] = p[i].x;
			x[i * 4 + 1] = p[i].y;
			x[i * 4 + 2] = p[i + 1].x;
			x[i * 4 + 3] = p[i + 1].y;
		}
		return x;
	};

	/**
	 * 画本周圆点和文字
	 * 
	 * @param canvas
	 */
	void drawThisWeekDotAndText(Canvas canvas) {
		Paint p1 = new Paint();
		p1.setAntiAlias(true);
		p1.setStyle(Paint.Style.FILL);
		// Each dot is a filled circle in the background colour with an outline in the series
		// colour, so the polyline does not show through it.
		p1.setColor(getResources().getColor(R.color.new_bg_color));
		Paint p2 = new Paint();
		p2.setTextSize(10 * density);
		p2.setAntiAlias(true);
		p2.setStyle(Paint.Style.STROKE);
		p2.setStrokeWidth(lineWidth);
		p2.setColor(thisWeekColor);
		Paint textPaint = new Paint();
		textPaint.setTextSize(dataTextSize);
		textPaint.setColor(thisWeekColor);
		textPaint.setAntiAlias(true);
		for (int i = 0; i <= currentPosition; i++) {
			int x = (int) (leftAndRightBlank + mDataWidth / 2.0f + i
					* (mDataWidth + mDataBlank));
			int y = (int) ((mDataHeight - lineTopOffset * 2) * (1 - (thisWeekData[i]
					.floatValue() - min)
					/ (max - min)) + lineTopOffset);
			canvas.drawCircle(x, y, circleRadius, p1);
			canvas.drawCircle(x, y, circleRadius, p2);

			// Labels are skipped only when the string form is exactly "0" or "0.00"; other forms
			// such as "0.0" still draw. A value below last week's is placed 15dp under its dot,
			// otherwise 5dp above. Together with the last-week rule, this puts the two labels of a
			// day on opposite sides.
			if (!(thisWeekData[i].toString().equals("0") || thisWeekData[i]
					.toString().equals("0.00"))) {
				canvas.drawText(
						thisWeekData[i] + (isPercent ? "%" : ""),
						x
								- getTextWidth(textPaint,
										thisWeekData[i].toString()) / 2,
						y
								+ (thisWeekData[i].compareTo(lastWeekData[i]) == -1 ? 15
										* density
										: -5 * density), textPaint);
			}
		}
	}

	/**
	 * Keeps the caller's array references, so changes the caller makes later show on the next
	 * draw. Both arrays need at least seven entries.
	 */
	public synchronized void setData(BigDecimal[] thisWeek, BigDecimal[] lastWeek) {
		thisWeekData = thisWeek;
		lastWeekData = lastWeek;
		caculateMaxAndMin();
		invalidate();
	}

	/**
	 * 画上周圆点和文字
	 * 
	 * @param canvas
	 */
	void drawLastWeekDotAndText(Canvas canvas) {
		Paint p1 = new Paint();
		p1.setAntiAlias(true);
		p1.setStyle(Paint.Style.FILL);
		p1.setColor(getResources().getColor(R.color.new_bg_color));
		Paint p2 = new Paint();
		p2.setTextSize(10 * density);
		p2.setAntiAlias(true);
		p2.setStyle(Paint.Style.STROKE);
		p2.setStrokeWidth(lineWidth);
		p2.setColor(lastWeekColor);
		Paint textPaint = new Paint();
		textPaint.setTextSize(dataTextSize);
		textPaint.setColor(lastWeekColor);
		textPaint.setAntiAlias(true);
		for (int i = 0; i < 7; i++) {
			int x = (int) (leftAndRightBlank + mDataWidth / 2.0f + i
					* (mDataWidth + mDataBlank));
			int y = (int) ((mDataHeight - lineTopOffset * 2) * (1 - (lastWeekData[i]
					.floatValue() - min)
					/ (max - min)) + lineTopOffset);
			canvas.drawCircle(x, y, circleRadius, p1);
			canvas.drawCircle(x, y, circleRadius, p2);
			// The label goes 5dp above the dot when this week's value is missing, null or smaller,
			// otherwise 15dp below.
			if (!(lastWeekData[i].toString().equals("0") || lastWeekData[i]
					.toString().equals("0.00"))) {
				canvas.drawText(
						lastWeekData[i] + (isPercent ? "%" : ""),
						x
								- getTextWidth(textPaint,
										lastWeekData[i].toString()) / 2,
						y
								+ (i >= thisWeekData.length || thisWeekData[i] == null
										|| lastWeekData[i].compareTo(thisWeekData[i]) == 1 ? -5
										* density : 15 * density), textPaint);
			}
		}
	}

	/**
	 * Adds each character's width rounded up, so the total can exceed the true run width by up to
	 * one pixel per character. Returns 0 for null or empty text.
	 */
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
}
