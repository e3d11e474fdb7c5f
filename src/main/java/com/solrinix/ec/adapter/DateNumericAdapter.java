/*
 * Extends the wheel library's numeric adapter to color one item. After the parent builds an item
 * view, its text is set to main_yellow when the index equals currentItem and to dark grey
 * otherwise.
 */
package com.solrinix.ec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvebex.R;

import kankan.wheel.widget.adapters.NumericWheelAdapter;

/**
 * 年/月/日滚轮的数字适配器: minValue..maxValue, 下标为 current 的一项文字高亮。
 */
public class DateNumericAdapter extends NumericWheelAdapter {

	private final int currentItem;
	private final int currentColor;

	@SuppressWarnings("deprecation")
	public DateNumericAdapter(Context context, int minValue, int maxValue, int current) {
		super(context, minValue, maxValue);
		// current is an index into the range, not a value: with minValue 2000 and current 5, the
		// item showing 2005 is the highlighted one.
		this.currentItem = current;
		currentColor = context.getResources().getColor(R.color.main_yellow);
	}

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		View view = super.getItem(index, cachedView, parent);
		if (view != null) {
			// The item may be the TextView itself or a layout holding one with id wheel_text; if
			// neither yields a TextView, the color is left as it is.
			TextView text = view instanceof TextView ? (TextView) view : (TextView) view.findViewById(R.id.wheel_text);
			if (text != null && index == currentItem) {
				text.setTextColor(currentColor);
			} else if (text != null) {
				// Cached views are reset to dark grey so a highlight from another index does not
				// carry over.
				text.setTextColor(0xFF333333);
			}
		}
		return view;
	}
}
