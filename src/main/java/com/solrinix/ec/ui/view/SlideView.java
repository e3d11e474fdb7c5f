/*
 * A row whose content fills the width while a red delete label sits off-screen to its right.
 * Forwarded touches drag scrollX between 0 and the label width; on release a Scroller, advanced in
 * computeScroll, snaps the row open or shut, and each status change reaches the listener.
 */
package com.solrinix.ec.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.ixvebex.R;

/**
 * 可左滑露出"删除"的列表行。内容由 setContentView 放入, 删除区的 id 是 R.id.holder。
 * 触摸事件由 ListViewCompat 通过 onRequireTouchEvent 转来。
 */
public class SlideView extends LinearLayout {

	public interface OnSlideListener {
		int SLIDE_STATUS_OFF = 0;
		int SLIDE_STATUS_START_SCROLL = 1;
		int SLIDE_STATUS_ON = 2;

		void onSlide(View view, int status);
	}

	private static final int HOLDER_WIDTH_DP = 80;
	/**
	 * A horizontal move must be at least twice the vertical move to drag the row.
	 */
	private static final int TAN = 2;

	private final FrameLayout mViewContent;
	private final Scroller mScroller;
	/**
	 * Label width in pixels and the largest allowed scrollX; at density 2 it is 160.
	 */
	private final int mHolderWidth;
	private OnSlideListener mOnSlideListener;
	private int mLastX;
	private int mLastY;
	private int mStatus = OnSlideListener.SLIDE_STATUS_OFF;

	public SlideView(Context context) {
		this(context, null);
	}

	public SlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		mScroller = new Scroller(context);
		mHolderWidth = (int) (HOLDER_WIDTH_DP * getResources().getDisplayMetrics().density);

		mViewContent = new FrameLayout(context);
		addView(mViewContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		TextView holder = new TextView(context);
		holder.setId(R.id.holder);
		holder.setText(R.string.delete);
		holder.setTextColor(Color.WHITE);
		holder.setGravity(Gravity.CENTER);
		holder.setBackgroundColor(Color.rgb(0xE5, 0x3E, 0x3E));
		addView(holder, new LayoutParams(mHolderWidth, LayoutParams.MATCH_PARENT));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 内容占满整行宽度, 删除区在右侧屏幕外
		int width = MeasureSpec.getSize(widthMeasureSpec);
		mViewContent.getLayoutParams().width = width;
		// Children are measured across the width plus the label, e.g. 720 + 160 = 880 px, then the
		// reported width is cut back to 720.
		super.onMeasure(MeasureSpec.makeMeasureSpec(width + mHolderWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
		setMeasuredDimension(width, getMeasuredHeight());
	}

	public void setContentView(View view) {
		mViewContent.removeAllViews();
		mViewContent.addView(view);
	}

	public void setOnSlideListener(OnSlideListener onSlideListener) {
		mOnSlideListener = onSlideListener;
	}

	public void setItemBackground(int resId) {
		mViewContent.setBackgroundResource(resId);
	}

	/** 复用行时回到关闭状态 (不动画)。 */
	public void resetSlideStatus() {
		// Stops any running snap so computeScroll cannot move the row after the reset; no listener
		// call is made.
		mScroller.forceFinished(true);
		scrollTo(0, 0);
		mStatus = OnSlideListener.SLIDE_STATUS_OFF;
	}

	/** 动画收起删除区 */
	public void shrink() {
		if (getScrollX() != 0) {
			smoothScrollTo(0);
		}
		setStatus(OnSlideListener.SLIDE_STATUS_OFF);
	}

	public void onRequireTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch halts a snap in progress so the drag starts from the current offset.
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			setStatus(OnSlideListener.SLIDE_STATUS_START_SCROLL);
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaX = x - mLastX;
			int deltaY = y - mLastY;
			// 纵向为主的移动交给列表滚动
			if (Math.abs(deltaX) >= Math.abs(deltaY) * TAN && deltaX != 0) {
				// Moving left gives a negative deltaX and a larger scrollX, clamped to the label
				// width: scrollX 100, deltaX -80, width 160 gives 160.
				int newScrollX = Math.max(0, Math.min(mHolderWidth, getScrollX() - deltaX));
				scrollTo(newScrollX, 0);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Opens only past three quarters of the label: with width 160 the row needs scrollX
			// above 120.
			boolean open = getScrollX() - mHolderWidth * 0.75 > 0;
			smoothScrollTo(open ? mHolderWidth : 0);
			setStatus(open ? OnSlideListener.SLIDE_STATUS_ON : OnSlideListener.SLIDE_STATUS_OFF);
			break;
		default:
			break;
		}
		mLastX = x;
		mLastY = y;
	}

	private void setStatus(int status) {
		mStatus = status;
		if (mOnSlideListener != null) {
			mOnSlideListener.onSlide(this, mStatus);
		}
	}

	private void smoothScrollTo(int destX) {
		int scrollX = getScrollX();
		// Three milliseconds per pixel, so closing from 160 takes 480 ms.
		mScroller.startScroll(scrollX, 0, destX - scrollX, 0, Math.abs(destX - scrollX) * 3);
		invalidate();
	}

	@Override
	public void computeScroll() {
		// Each frame scrolls and requests another redraw until the scroller finishes.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}
}
