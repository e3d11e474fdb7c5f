/*
 * Base class for single-text lists: subclasses supply getText, and each item_simple_text row
 * displays it. getCount overrides the parent so null data counts as zero rows.
 */
package com.solrinix.ec.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvebex.R;

import java.util.List;

/**
 * 每行只显示一个名称的列表 (item_simple_text), data 可为 null (空列表)。
 */
abstract class SimpleTextListAdapter<T> extends BaseListAdapter<T> {

	SimpleTextListAdapter(List<T> data, Context context) {
		super(data, context, R.layout.item_simple_text);
	}

	/** 该行显示的名称 */
	abstract String getText(T item);

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	void bindView(int position, T item, View view) {
		((TextView) view.findViewById(R.id.item_simple_tv_name)).setText(getText(item));
	}
}
