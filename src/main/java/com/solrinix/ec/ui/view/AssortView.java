package com.solrinix.ec.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 右侧字母索引条 (# 和 A-Z)。按下或滑动时回报手指所在的字母, 抬起时回报 onTouchAssortUP。
 */
public class AssortView extends View {

	public interface OnTouchAssortListener {
		void onTouchAssortListener(String str);

		void onTouchAssortUP();
	}

	private static final String[] ASSORT = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
			"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mSelectIndex = -1;
	private OnTouchAssortListener mListener;

	public AssortView(Context context) {
		super(context);
		init();
	}

	public AssortView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AssortView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setTextSize(12 * getResources().getDisplayMetrics().density);
	}

	public void setOnTouchAssortListener(OnTouchAssortListener listener) {
		mListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float itemHeight = getHeight() / (float) ASSORT.length;
		if (itemHeight <= 0) {
			return;
		}
		Paint.FontMetrics fm = mPaint.getFontMetrics();
		float baseline = (itemHeight - fm.ascent - fm.descent) / 2;
		for (int i = 0; i < ASSORT.length; i++) {
			mPaint.setColor(i == mSelectIndex ? Color.rgb(244, 179, 1) : Color.GRAY);
			mPaint.setFakeBoldText(i == mSelectIndex);
			canvas.drawText(ASSORT[i], getWidth() / 2f, itemHeight * i + baseline, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int index = (int) (event.getY() / getHeight() * ASSORT.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			if (index >= 0 && index < ASSORT.length && index != mSelectIndex) {
				mSelectIndex = index;
				if (mListener != null) {
					mListener.onTouchAssortListener(ASSORT[index]);
				}
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mSelectIndex = -1;
			if (mListener != null) {
				mListener.onTouchAssortUP();
			}
			invalidate();
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
