// Stand-in for kankan android-wheel's WheelView (written from this app's callers): a vertical
// wheel drawn on a Canvas from the adapter's row views; drag to scroll, tap a row to select it.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;

	private WheelViewAdapter adapter;
	private int currentItem;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final SparseArray<View> itemViews = new SparseArray<View>();
	private Drawable wheelBackground;
	private Drawable wheelForeground;
	private boolean drawShadows = true;
	private final Paint shadowPaint = new Paint();
	private int itemHeight;
	/** 拖动中的位移（像素），正数表示内容向下移动 */
	private float scrollOffset;
	private float downY, lastY;
	private boolean dragging;
	private final int touchSlop;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setWheelBackground(int resource) {
		wheelBackground = getContext().getDrawable(resource);
		invalidate();
	}

	public void setWheelForeground(int resource) {
		wheelForeground = getContext().getDrawable(resource);
		invalidate();
	}

	public void setDrawShadows(boolean drawShadows) {
		this.drawShadows = drawShadows;
		invalidate();
	}

	/** Keeps the current index; the caller re-selects if it is past the new end. */
	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		adapter = viewAdapter;
		itemViews.clear();
		itemHeight = 0;
		scrollOffset = 0;
		requestLayout();
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/** Out-of-range indexes are ignored; listeners hear only real changes. */
	public void setCurrentItem(int index, boolean animated) {
		// The animated flag is ignored in this stub, so the wheel jumps to the new item at once;
		// the library's WheelView scrolls there when the flag is true.
		scrollOffset = 0;
		select(index);
		invalidate();
	}

	private boolean select(int index) {
		if (index < 0 || index >= count() || index == currentItem) {
			return false;
		}
		int old = currentItem;
		currentItem = index;
		for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(changingListeners)) {
			l.onChanged(this, old, index);
		}
		return true;
	}

	private int count() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private View itemView(int index, int width) {
		View v = itemViews.get(index);
		if (v == null) {
			v = adapter.getItem(index, null, null);
			if (v == null) {
				return null;
			}
			itemViews.put(index, v);
		}
		if (width > 0 && v.getWidth() != width) {
			v.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			v.layout(0, 0, width, v.getMeasuredHeight());
		}
		return v;
	}

	private int itemHeight() {
		if (itemHeight == 0) {
			int h = 0;
			if (count() > 0) {
				View v = itemView(0, 0);
				if (v != null) {
					v.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
							MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
					h = v.getMeasuredHeight();
				}
			}
			itemHeight = Math.max(h, (int) (36 * getResources().getDisplayMetrics().density));
		}
		return itemHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int itemWidth = 0;
		if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
			for (int i = 0; i < count(); i++) {
				View v = itemView(i, 0);
				if (v != null) {
					v.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
							MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
					itemWidth = Math.max(itemWidth, v.getMeasuredWidth());
				}
			}
		}
		int w = Math.max(getSuggestedMinimumWidth(), itemWidth + getPaddingLeft() + getPaddingRight());
		int h = itemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		if (wheelBackground != null) {
			wheelBackground.setBounds(0, 0, w, h);
			wheelBackground.draw(canvas);
		}
		int ih = itemHeight();
		float centerTop = (h - ih) / 2f;
		int range = h / ih / 2 + 2;
		for (int i = currentItem - range; i <= currentItem + range; i++) {
			if (i < 0 || i >= count()) {
				continue;
			}
			View v = itemView(i, w);
			if (v == null) {
				continue;
			}
			canvas.save();
			canvas.translate(0, centerTop + (i - currentItem) * ih + scrollOffset + (ih - v.getHeight()) / 2f);
			v.draw(canvas);
			canvas.restore();
		}
		if (drawShadows) {
			int sh = ih * 3 / 2;
			shadowPaint.setShader(new LinearGradient(0, 0, 0, sh, 0xDDFFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP));
			canvas.drawRect(0, 0, w, sh, shadowPaint);
			shadowPaint.setShader(new LinearGradient(0, h, 0, h - sh, 0xDDFFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP));
			canvas.drawRect(0, h - sh, w, h, shadowPaint);
		}
		if (wheelForeground != null) {
			wheelForeground.setBounds(0, (int) centerTop, w, (int) centerTop + ih);
			wheelForeground.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || count() == 0) {
			return false;
		}
		int ih = itemHeight();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = event.getY();
			dragging = false;
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
				dragging = true;
			}
			if (dragging) {
				scrollOffset += event.getY() - lastY;
				// 每滚过一行就换一次当前项
				while (scrollOffset >= ih && select(currentItem - 1)) {
					scrollOffset -= ih;
				}
				while (scrollOffset <= -ih && select(currentItem + 1)) {
					scrollOffset += ih;
				}
				if (currentItem <= 0) {
					scrollOffset = Math.min(ih / 2f, scrollOffset);
				}
				if (currentItem >= count() - 1) {
					scrollOffset = Math.max(-ih / 2f, scrollOffset);
				}
				invalidate();
			}
			lastY = event.getY();
			return true;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				// On release this stub moves at most one row and snaps straight to it, with no
				// fling or settling animation, unlike the library's WheelView, which flings and
				// then scrolls smoothly to the nearest item.
				if (scrollOffset > ih / 3f) {
					select(currentItem - 1);
				} else if (scrollOffset < -ih / 3f) {
					select(currentItem + 1);
				}
			} else {
				// 点击某一行即选中该行
				int rows = (int) Math.floor((event.getY() - (getHeight() - ih) / 2f) / ih);
				// A tap selects the row under it in this stub; the library's WheelView only tells
				// its click listeners which item was tapped and leaves the current item unchanged.
				select(currentItem + rows);
			}
			scrollOffset = 0;
			invalidate();
			return true;
		case MotionEvent.ACTION_CANCEL:
			scrollOffset = 0;
			invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}
}
