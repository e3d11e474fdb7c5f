/*
 * Horizontally draggable row container. The host passes touch events to onDealTouchEvent, which
 * follows the finger sideways to reveal up to 180dp of content past the right edge. On release it
 * animates to fully closed or fully open through a Scroller that computeScroll advances on each
 * frame. initial() sizes the view as a list row one screen wide plus that 180dp.
 */
package com.solrinix.ec.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

public class ScrollableRelativeLayout extends RelativeLayout {

    private float mLastMotionX;

    private boolean mIsBeingDragged = false;

    private int mTouchSlop;

    private int mMaxScrollX;

    private Scroller mScroller;

    private float density;

    private boolean scrollable = true;

    public ScrollableRelativeLayout(Context context) {
        super(context);
        initial();
    }



    public ScrollableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initial();
    }

    public ScrollableRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initial();
    }

    void initial() {
        mScroller = new Scroller(getContext());
        mTouchSlop = 30;
        density = getResources().getDisplayMetrics().density;
        // For example, density 2 gives 360px of travel, and on a 1080px-wide screen the row
        // becomes 1440px wide and 100px tall.
        mMaxScrollX = (int) (180 * density);

        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(mMaxScrollX + getResources().getDisplayMetrics().widthPixels, (int) (50 * density));
        setLayoutParams(lp);
    }

    public void onDealTouchEvent(MotionEvent ev) {
        if (!scrollable) {
            return;
        }
        int action = ev.getAction();

        float x = ev.getX();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Stops a running snap so a new drag starts from the current offset.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mLastMotionX = x;
                break;

            case MotionEvent.ACTION_MOVE:
                // Keeps the view two levels up from intercepting the rest of the gesture, so the
                // view must have two ancestors.
                getParent().getParent()
                        .requestDisallowInterceptTouchEvent(true);

                // A finger moving left gives a positive delta and opens the row further: moving
                // from x 300 to 280 at offset 100 gives offset 120.
                float deltaX = mLastMotionX - x;

                mLastMotionX = x;
                final float oldScrollX = getScrollX();
                final float scrollX = oldScrollX + deltaX;

                // Moves that would reach 0, mMaxScrollX or beyond are dropped rather than clamped,
                // so the drag stops short of either edge until release snaps it.
                if (scrollX > 0 && scrollX < mMaxScrollX) {
                    scrollTo((int) scrollX, getScrollY());
                }
                break;

            case MotionEvent.ACTION_UP:
                // With 360px of travel, an offset of 179 snaps closed and 180 snaps open.
                if (getScrollX() < mMaxScrollX / 2) {
                    smoothScrollTo(0);
                } else {
                    smoothScrollTo(mMaxScrollX);
                }
                break;
        }
    }

    public void setScrollable(boolean is) {
        scrollable = is;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Runs on each draw while an animation is active, and the invalidate below asks for the
        // next frame.
        if (!mScroller.isFinished()) {
            if (mScroller.computeScrollOffset()) {
                int oldX = getScrollX();
                int oldY = getScrollY();
                int x = mScroller.getCurrX();
                int y = mScroller.getCurrY();

                if (oldX != x || oldY != y) {
                    scrollTo(x, y);
                }

                // Keep on drawing until the animation has finished.
                invalidate();
            }
        }
    }

    /**
     * <p>
     * Scrolls smoothly to the given horizontal position instead of immediately.
     * </p>
     *
     * @param dx the target scroll position on the X axis, in pixels
     */
    public void smoothScrollTo(int dx) {
        final int duration = 500;
        // Animates from the current offset by the remaining distance over 500 ms: going from 200
        // to 360 moves 160px.
        mScroller.startScroll(getScrollX(), getScrollY(), dx - getScrollX(), getScrollY(), duration);
        invalidate();
    }

}
