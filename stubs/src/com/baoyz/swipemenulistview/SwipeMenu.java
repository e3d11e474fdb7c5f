// Stand-in for baoyz SwipeMenuListView's SwipeMenu (written from this app's callers).
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/** The items a swiped row reveals, left to right. */
public class SwipeMenu {

	final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

	public void addMenuItem(SwipeMenuItem item) {
		items.add(item);
	}
}
