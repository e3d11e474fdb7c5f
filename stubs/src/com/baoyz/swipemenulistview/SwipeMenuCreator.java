// Stand-in for baoyz SwipeMenuListView's SwipeMenuCreator (written from this app's callers).
package com.baoyz.swipemenulistview;

/** Fills the menu that a swiped row reveals. */
public interface SwipeMenuCreator {
	void create(SwipeMenu menu);
}
