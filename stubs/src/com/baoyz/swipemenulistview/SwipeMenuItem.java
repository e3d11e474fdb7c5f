// Stand-in for baoyz SwipeMenuListView's SwipeMenuItem (written from this app's callers).
package com.baoyz.swipemenulistview;

import android.content.Context;

/** One button of a swipe menu: background drawable, title, title color and size, width in px. */
public class SwipeMenuItem {

	int background;
	String title;
	int titleColor = 0xFFFFFFFF;
	int titleSize = 14;
	int width;

	public SwipeMenuItem(Context context) {
	}

	public void setBackground(int drawableRes) {
		background = drawableRes;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleColor(int color) {
		titleColor = color;
	}

	/** In sp. */
	public void setTitleSize(int size) {
		titleSize = size;
	}

	/** In px. */
	public void setWidth(int width) {
		this.width = width;
	}
}
