/*
 * Feeds a String array to a wheel through the library's text adapter, using text_wheel_layout
 * rows. A null array gives zero items, and an index outside the array yields an empty string
 * instead of an exception.
 */
package com.solrinix.ec.adapter;

import android.content.Context;

import com.ixvebex.R;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * 显示一组文字的滚轮适配器 (如安装高度), 行布局为 text_wheel_layout。
 */
public class StringWheelViewAdapter extends AbstractWheelTextAdapter {

	private final String[] items;

	public StringWheelViewAdapter(Context context, String[] items) {
		super(context, R.layout.text_wheel_layout, R.id.wheel_text);
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items == null ? 0 : items.length;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return items != null && index >= 0 && index < items.length ? items[index] : "";
	}
}
