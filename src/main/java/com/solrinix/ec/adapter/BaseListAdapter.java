/*
 * Base class for list adapters whose rows all use one layout. A row is inflated only when the
 * ListView offers no recycled view; after that, the row view and the item at that position are
 * handed to the subclass's bindView. Count, item and id all come straight from the data list, and
 * the id is the position.
 */
package com.solrinix.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 一行一个元素的列表: 行布局 layoutId, 复用 convertView, 由 bindView 填一行。
 */
abstract class BaseListAdapter<T> extends BaseAdapter {

	/**
	 * This field is package-visible so subclasses can replace or edit the list; getCount here
	 * reads it without a null check, so it must not be null unless a subclass overrides getCount.
	 */
	List<T> data;
	private final LayoutInflater inflater;
	private final int layoutId;

	BaseListAdapter(List<T> data, Context context, int layoutId) {
		this.data = data;
		inflater = LayoutInflater.from(context);
		this.layoutId = layoutId;
	}

	/** 把第 position 行的 item 填进 view。 */
	abstract void bindView(int position, T item, View view);

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(layoutId, parent, false);
		}
		// A recycled row still holds what the previous bindView set, so bindView must set every
		// view it uses.
		bindView(position, data.get(position), convertView);
		return convertView;
	}
}
