/*
 * Backs a single-choice list of strings. The row at the selected position gets a checked radio
 * button and the title colour, and every other row gets an unchecked button and the normal text
 * colour. The selection is only an index held by the adapter.
 */
package com.solrinix.ec.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixvebex.R;

public class QueryIndexListAdapter extends BaseAdapter {

	private String[] data;
	private LayoutInflater inflater;
	/**
	 * Starts at 0, so the first row shows as selected until setSelectPosition is called.
	 */
	private int mSelectPosition;
	private Resources resources;

	/**
	 * Does not refresh the list; the caller must call notifyDataSetChanged for visible rows to
	 * redraw.
	 */
	public void setSelectPosition(int position) {
		mSelectPosition = position;
	}

	/**
	 * 构造函数
	 */
	public QueryIndexListAdapter(String[] data, Context context) {
		this.resources = context.getResources();
		this.data = data;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return data.length;
	}

	@Override
	public Object getItem(int position) {
		return data[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder vh = null;
		if (view == null) {
			vh = new ViewHolder();
			view = inflater.inflate(R.layout.query_index_list_item, null);
			vh.textView = (TextView) view.findViewById(R.id.text_name);
			vh.radioBtn = (RadioButton) view.findViewById(R.id.radio_select);
			view.setTag(vh);
		} else {
			vh = (ViewHolder) view.getTag();
		}
		// Both branches set the colour and the check state, since a recycled row may carry the
		// look of an earlier position.
		if (mSelectPosition == position) {
			vh.textView.setTextColor(resources.getColor(R.color.title_color));
			vh.radioBtn.setChecked(true);
		} else {
			vh.textView.setTextColor(resources.getColor(com.caldroid.R.color.text_color));
			vh.radioBtn.setChecked(false);
		}
		vh.textView.setText(data[position]);
		return view;
	}

	private class ViewHolder {
		TextView textView;
		RadioButton radioBtn;
	}

}
