/*
 * Routes horizontal drags on a row to that row's ScrollableRelativeLayout, while the list keeps
 * vertical ones. A touch starting on a row whose first child is such a layout makes it the focused
 * target, which gets the down event. The first move past a small threshold fixes the gesture's
 * direction for the rest of the touch. Once the gesture is horizontal, moves and the final up go
 * to the focused layout, and the list itself receives cancel events, so it neither scrolls nor
 * clicks.
 */
package com.solrinix.ec.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

public class HScrollableListView extends ListView {

	private ScrollableRelativeLayout mFocusedSrl;

	private float mDownX;
	private float mDownY;

	/**
	 * Thresholds are raw pixels; vertical is tested first, so a move past both counts as vertical.
	 */
	private int MAX_Y = 5;
	private int MAX_X = 3;

	private static final int TOUCH_STATE_NONE = 0;
	private static final int TOUCH_STATE_X = 1;
	private static final int TOUCH_STATE_Y = 2;
	private int mTouchState = TOUCH_STATE_NONE;

	public HScrollableListView(Context context) {
		super(context);
	}

	public HScrollableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HScrollableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			mDownX = ev.getX();
			mDownY = ev.getY();
			mTouchState = TOUCH_STATE_NONE;

			// Rows must be ViewGroups; the child index is the adapter position minus the first
			// visible position.
			int mDownPosition = pointToPosition((int) mDownX, (int) mDownY);
			if (mDownPosition != AdapterView.INVALID_POSITION) {
				View view = ((ViewGroup) getChildAt(mDownPosition - getFirstVisiblePosition()))
						.getChildAt(0);
				if (view instanceof ScrollableRelativeLayout) {
					mFocusedSrl = (ScrollableRelativeLayout) view;
					if (mFocusedSrl != null) {
						mFocusedSrl.onDealTouchEvent(ev);
					}
				}
			}

			return super.onTouchEvent(ev);
		}
		case MotionEvent.ACTION_MOVE: {
			float dy = Math.abs(ev.getY() - mDownY);
			float dx = Math.abs(ev.getX() - mDownX);

			if (mTouchState == TOUCH_STATE_X) {
				if (mFocusedSrl != null) {
					mFocusedSrl.onDealTouchEvent(ev);
				}

				// Clears the selector's pressed highlight.
				getSelector().setState(new int[] { 0 });

				// The event is forwarded before its action is rewritten, so the layout still sees
				// the move.
				ev.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(ev);
				return true;
			} else if (mTouchState == TOUCH_STATE_NONE) {
				if (Math.abs(dy) > MAX_Y) {
					mTouchState = TOUCH_STATE_Y;
				} else if (dx > MAX_X) {
					mTouchState = TOUCH_STATE_X;
				}

			}
			break;
		}
		case MotionEvent.ACTION_UP: {
			break;
		}
		default:
			return super.onTouchEvent(ev);
		}

		// Reached by up events and by moves that did not return above, including the move that
		// just chose horizontal, so that move is forwarded too.
		if (mTouchState == TOUCH_STATE_X) {
			if (mFocusedSrl != null) {
				mFocusedSrl.onDealTouchEvent(ev);
			}

			ev.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(ev);
			return true;
		} else {
			return super.onTouchEvent(ev);
		}
	}
}
