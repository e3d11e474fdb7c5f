package com.solrinix.ec.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ixvebex.R;
import com.solrinix.ec.utils.UIUtils;

import java.math.BigDecimal;

/**
 * 首页一周柱状图: 柱为客流, 折线为第二个指标 (销售额或转化率), 两者各自按最大值缩放。
 * 只画到 currentPosition (本周未到的日子不画), 当前日的柱高亮。
 */
public class HistogramView extends View {
	private static final int DAYS = 7;

	private final String[] bottomText = UIUtils.getStrings(R.array.twofold_week);
	private BigDecimal[] barData = zeros();
	private BigDecimal[] lineData = zeros();
	private int currentPosition = DAYS - 1;
	private boolean isPercentData = false;

	private float density;
	private int barColor;
	private int barLightColor;
	private int lineColor;
	private int textColor;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public HistogramView(Context context) {
		super(context);
		init();
	}

	public HistogramView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public HistogramView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@SuppressWarnings("deprecation")
	private void init() {
		density = getResources().getDisplayMetrics().density;
		barColor = getResources().getColor(R.color.main_yellow);
		barLightColor = Color.argb(0x80, Color.red(barColor), Color.green(barColor), Color.blue(barColor));
		lineColor = getResources().getColor(R.color.chart_green);
		textColor = Color.rgb(121, 121, 121);
	}

	private static BigDecimal[] zeros() {
		BigDecimal[] a = new BigDecimal[DAYS];
		for (int i = 0; i < DAYS; i++) {
			a[i] = BigDecimal.ZERO;
		}
		return a;
	}

	public void setLineColor(int color) {
		lineColor = color;
		invalidate();
	}

	/** 折线数据为百分数时, 数值后加 "%"。 */
	public void setIsPercentData(boolean isPercent) {
		isPercentData = isPercent;
		invalidate();
	}

	/** 0 = 周一 .. 6 = 周日; 不重画, 之后调用 setData 或 invalidate。 */
	public void setCurrentPosition(int position) {
		currentPosition = Math.max(0, Math.min(DAYS - 1, position));
	}

	/** 两个数组各 7 项, 允许 null 项 (按 0 画)。 */
	public synchronized void setData(BigDecimal[] bars, BigDecimal[] line) {
		barData = bars == null ? zeros() : bars;
		lineData = line == null ? zeros() : line;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			width = getResources().getDisplayMetrics().widthPixels;
		}
		int height = (int) (180 * density);
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			height = MeasureSpec.getSize(heightMeasureSpec);
		}
		setMeasuredDimension(width, height);
	}

	private static float value(BigDecimal[] data, int i) {
		return i < data.length && data[i] != null ? data[i].floatValue() : 0f;
	}

	private static float max(BigDecimal[] data) {
		float max = 0f;
		for (int i = 0; i < DAYS; i++) {
			max = Math.max(max, value(data, i));
		}
		return max;
	}

	private static String label(BigDecimal[] data, int i) {
		return i < data.length && data[i] != null ? data[i].toPlainString() : "0";
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float width = getWidth();
		float bottomBlank = 24 * density;
		float topBlank = 18 * density;
		float chartHeight = getHeight() - bottomBlank - topBlank;
		float sideBlank = 16 * density;
		float slot = (width - sideBlank * 2) / DAYS;
		float barWidth = slot * 0.45f;
		float axisY = topBlank + chartHeight;
		float barMax = max(barData);
		float lineMax = max(lineData);

		paint.setTextSize(10 * density);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setStrokeWidth(density);

		// 坐标轴
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(textColor);
		canvas.drawLine(0, axisY, width, axisY, paint);

		float prevX = -1;
		float prevY = -1;
		for (int i = 0; i < DAYS; i++) {
			float cx = sideBlank + slot * i + slot / 2;

			// 底部星期
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(textColor);
			if (i < bottomText.length) {
				canvas.drawText(bottomText[i], cx, axisY + bottomBlank * 0.7f, paint);
			}
			if (i > currentPosition) {
				continue;
			}

			// 柱
			float barTop = axisY - (barMax > 0 ? value(barData, i) / barMax * chartHeight * 0.8f : 0);
			paint.setColor(i == currentPosition ? barColor : barLightColor);
			canvas.drawRect(cx - barWidth / 2, barTop, cx + barWidth / 2, axisY, paint);
			paint.setColor(textColor);
			canvas.drawText(label(barData, i), cx, barTop - 3 * density, paint);

			// 折线点
			float y = axisY - (lineMax > 0 ? value(lineData, i) / lineMax * chartHeight * 0.9f : 0);
			paint.setColor(lineColor);
			if (prevX >= 0) {
				paint.setStyle(Paint.Style.STROKE);
				canvas.drawLine(prevX, prevY, cx, y, paint);
			}
			paint.setStyle(Paint.Style.FILL);
			canvas.drawCircle(cx, y, 3 * density, paint);
			if (value(lineData, i) != 0) {
				canvas.drawText(label(lineData, i) + (isPercentData ? "%" : ""), cx, y - 6 * density, paint);
			}
			prevX = cx;
			prevY = y;
		}
	}
}
