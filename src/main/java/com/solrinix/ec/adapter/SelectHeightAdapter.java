/*
 * Backs a single-choice list of height strings and marks the row at the selected index with a
 * checked CheckBox. selectPosition starts at -1, so nothing is checked. setSelectPosition only
 * stores the index, so the caller must refresh the list itself.
 */
package com.solrinix.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixvebex.R;

public class SelectHeightAdapter extends BaseAdapter {

	private String[] heightArray;
	private LayoutInflater inflater;
	private int selectPosition = -1;

	/**
	 * 构造函数
	 */
	public SelectHeightAdapter(String[] data, Context context) {
		inflater = LayoutInflater.from(context);
		this.heightArray = data;
	}

	@Override
	public int getCount() {
		return heightArray.length;
	}

	@Override
	public Object getItem(int position) {
		return heightArray[position];
	}

	@Override
	public long getItemId(int positione) {
		return positione;
	}

	public void setSelectPosition(int posi) {
		selectPosition = posi;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder vh = null;
		if (view == null) {
			vh = new ViewHolder();
			view = inflater.inflate(R.layout.select_height_item, null);
			vh.text = (TextView) view.findViewById(R.id.tv_height);
			vh.cb = (CheckBox) view.findViewById(R.id.check_box);
			view.setTag(vh);
		} else {
			vh = (ViewHolder) view.getTag();
		}
		// With the CheckBox made non-clickable, taps go to the list row, and the checked state
		// comes only from selectPosition.
		vh.cb.setClickable(false);
		// For example, after setSelectPosition(3) only row 3 is checked, and every other row,
		// including any recycled one, is explicitly unchecked.
		if (selectPosition == position) {
			vh.cb.setChecked(true);
		} else {
			vh.cb.setChecked(false);
		}
		vh.text.setText(heightArray[position]);
		return view;
	}

	private class ViewHolder {
		TextView text;
		CheckBox cb;
	}

}
