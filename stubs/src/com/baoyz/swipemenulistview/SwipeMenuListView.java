// Stand-in for baoyz SwipeMenuListView (written from this app's callers): swiping a row to the
// left slides it aside and reveals its menu, drawn on the list's Canvas; tapping a menu item closes
// the menu and reports (adapter position, menu, item index). Any other touch closes an open menu.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SwipeMenuListView extends ListView {

	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	private static final int NONE = 0, SWIPE = 1, MENU = 2, BLOCK = 3;

	private SwipeMenuCreator menuCreator;
	private OnMenuItemClickListener menuItemClickListener;
	private SwipeMenu menu;
	/** list position of the row whose menu is open, or INVALID_POSITION */
	private int openPosition = INVALID_POSITION;
	private int touchPosition = INVALID_POSITION;
	private int mode = NONE;
	private float downX, downY;
	private final int touchSlop;
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		menuItemClickListener = listener;
	}

	/**
	 * Rows go to the list unwrapped, and the open menu is painted over the slid row in
	 * dispatchDraw. baoyz's list instead wraps the adapter so that each row sits in a layout
	 * holding real menu item views.
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		closeMenu();
		super.setAdapter(adapter);
	}

	private View rowView(int position) {
		return getChildAt(position - getFirstVisiblePosition());
	}

	/** By height only: pointToPosition would miss a row that is slid aside. */
	private int rowAt(float y) {
		for (int i = 0; i < getChildCount(); i++) {
			if (y >= getChildAt(i).getTop() && y < getChildAt(i).getBottom()) {
				return getFirstVisiblePosition() + i;
			}
		}
		return INVALID_POSITION;
	}

	private int menuWidth() {
		int w = 0;
		for (SwipeMenuItem item : menu.items) {
			w += item.width;
		}
		return w;
	}

	private void closeMenu() {
		openPosition = INVALID_POSITION;
		menu = null;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setTranslationX(0);
		}
		invalidate();
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		// 回收复用的行不能带着别的行的位移
		if (mode == NONE) {
			for (int i = 0; i < getChildCount(); i++) {
				if (getFirstVisiblePosition() + i != openPosition) {
					getChildAt(i).setTranslationX(0);
				}
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (menuCreator == null) {
			return super.dispatchTouchEvent(ev);
		}
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			mode = NONE;
			touchPosition = rowAt(downY);
			if (openPosition != INVALID_POSITION) {
				View row = rowView(openPosition);
				if (touchPosition == openPosition && row != null && downX >= row.getRight() + row.getTranslationX()) {
					mode = MENU;
				} else {
					mode = BLOCK;
					closeMenu();
				}
				return true;
			}
		} else if (mode == NONE && action == MotionEvent.ACTION_MOVE && touchPosition >= getHeaderViewsCount()
				&& touchPosition < getCount() - getFooterViewsCount()) {
			float dx = ev.getX() - downX;
			if (dx < -touchSlop && Math.abs(dx) > 2 * Math.abs(ev.getY() - downY)) {
				mode = SWIPE;
				menu = new SwipeMenu();
				menuCreator.create(menu);
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(cancel);
				cancel.recycle();
			}
		}
		if (mode == NONE) {
			return super.dispatchTouchEvent(ev);
		}
		boolean end = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
		float dx = ev.getX() - downX;
		View row = rowView(touchPosition);
		if (mode == SWIPE && row != null) {
			int w = menuWidth();
			row.setTranslationX(Math.max(-w, Math.min(0, dx)));
			if (end) {
				if (w > 0 && row.getTranslationX() < -w / 2f) {
					row.setTranslationX(-w);
					openPosition = touchPosition;
				} else {
					closeMenu();
				}
			}
			invalidate();
		} else if (mode == MENU && action == MotionEvent.ACTION_UP && row != null && Math.abs(dx) < touchSlop) {
			int index = -1;
			float left = row.getRight() - menuWidth();
			for (int i = 0; i < menu.items.size(); i++) {
				left += menu.items.get(i).width;
				if (ev.getX() < left) {
					index = i;
					break;
				}
			}
			int position = openPosition - getHeaderViewsCount();
			SwipeMenu clicked = menu;
			closeMenu();
			if (index >= 0 && menuItemClickListener != null) {
				menuItemClickListener.onMenuItemClick(position, clicked, index);
			}
		}
		if (end) {
			mode = NONE;
		}
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		View row = menu == null ? null : rowView(mode == SWIPE ? touchPosition : openPosition);
		if (row == null || row.getTranslationX() >= 0) {
			return;
		}
		canvas.save();
		canvas.clipRect(row.getRight() + row.getTranslationX(), row.getTop(), row.getRight(), row.getBottom());
		int left = row.getRight() - menuWidth();
		for (SwipeMenuItem item : menu.items) {
			if (item.background != 0) {
				Drawable bg = getContext().getDrawable(item.background);
				bg.setBounds(left, row.getTop(), left + item.width, row.getBottom());
				bg.draw(canvas);
			}
			if (item.title != null) {
				textPaint.setColor(item.titleColor);
				textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, item.titleSize,
						getResources().getDisplayMetrics()));
				float y = (row.getTop() + row.getBottom()) / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
				canvas.drawText(item.title, left + item.width / 2f, y, textPaint);
			}
			left += item.width;
		}
		canvas.restore();
	}
}
