// Stand-in for Handmark Android-PullToRefresh's PullToRefreshBase (written from this app's
// callers): a vertical layout holding a header label and the refreshable view. Pulling down while
// the view is at its top, then releasing past the threshold, shows "正在刷新..." and calls the
// OnRefreshListener; onRefreshComplete() hides the header again.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	private final TextView header;
	private final T refreshableView;
	private OnRefreshListener<T> onRefreshListener;
	private boolean refreshing;
	private boolean pulling;
	private float downY;
	private final int touchSlop;
	private final int threshold;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setVisibility(GONE);
		super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		refreshableView = createRefreshableView(context);
		super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context);

	/** True when the refreshable view shows its very top, so a pull may start. */
	protected abstract boolean isReadyForPull();

	protected T getRefreshableView() {
		return refreshableView;
	}

	/** Children declared in XML go into the refreshable view. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (refreshableView instanceof ViewGroup) {
			((ViewGroup) refreshableView).addView(child, index, params);
		} else {
			super.addView(child, index, params);
		}
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
	}

	/** Shows the refreshing header and calls the listener: the end of a pull past the threshold. */
	private void setRefreshing() {
		if (refreshing) {
			return;
		}
		refreshing = true;
		showHeader(threshold, "正在刷新...");
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh(this);
		}
	}

	/** Hides the header; harmless when no refresh is running. */
	public void onRefreshComplete() {
		refreshing = false;
		pulling = false;
		header.setVisibility(GONE);
	}

	private void showHeader(int height, String text) {
		header.setText(text);
		header.getLayoutParams().height = height;
		header.setVisibility(VISIBLE);
		header.requestLayout();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (refreshing || !isEnabled()) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (ev.getY() - downY > touchSlop && isReadyForPull()) {
				pulling = true;
			}
			break;
		}
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int pulled = (int) Math.max(0, (ev.getY() - downY) / 2);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			return !refreshing && isReadyForPull();
		case MotionEvent.ACTION_MOVE:
			if (!pulling && !refreshing && ev.getY() - downY > touchSlop && isReadyForPull()) {
				pulling = true;
			}
			if (pulling) {
				showHeader(pulled, pulled >= threshold ? "松开刷新" : "下拉刷新");
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (pulling) {
				pulling = false;
				if (pulled >= threshold) {
					setRefreshing();
				} else {
					onRefreshComplete();
				}
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (pulling) {
				onRefreshComplete();
			}
			return true;
		}
		return true;
	}
}
