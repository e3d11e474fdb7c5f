/*
 * A ViewPager that, on each intercept check, asks the views above it not to intercept when the
 * touch falls inside the registered CustomHScrollView's on-screen area, or whenever none is
 * registered. It still returns the ViewPager's own intercept result, so its paging decision is
 * unchanged.
 */
package com.solrinix.ec.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

	private CustomHScrollView chs;

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent arg0) {
		if (touchScrollLayout(arg0)) {
			requestDisallowInterceptTouchEvent(true);
		} else {
			requestDisallowInterceptTouchEvent(false);
		}
		return super.onInterceptTouchEvent(arg0);
	}

	public void setCustomHScrollView(CustomHScrollView chs) {
		this.chs = chs;
	}

	private boolean touchScrollLayout(MotionEvent event) {
		if (chs != null) {
			Rect rect = new Rect();
			chs.getGlobalVisibleRect(rect);
			// Raw screen coordinates are compared with the global visible rectangle, since the
			// event's own coordinates are relative to this pager.
			if (rect == null || !rect.contains((int) event.getRawX(), (int) event.getRawY())) {
				return false;
			}
		}
		return true;
	}

}
