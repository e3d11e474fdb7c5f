/*
 * Single-choice gate list on item_check_text rows: only the row whose position equals
 * selectedPosition has its check box set, and every other row is cleared.
 */
package com.solrinix.ec.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.bean.shop.Gate;

import java.util.List;

/**
 * 店铺的门 (出入口) 列表, 单选: 选中的一行打勾。默认选中第一行。
 */
public class GateAdapter extends BaseListAdapter<Gate> {

	/**
	 * The field starts at 0, so the first row is checked before any choice is made; an empty list
	 * simply has no row to check.
	 */
	private int selectedPosition = 0;

	public GateAdapter(List<Gate> data, Context context) {
		super(data, context, R.layout.item_check_text);
	}

	/** 只记录位置, 调用方随后 notifyDataSetChanged。 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	void bindView(int position, Gate gate, View view) {
		((TextView) view.findViewById(R.id.item_check_tv_name)).setText(gate.getName());
		((CheckBox) view.findViewById(R.id.item_check_cb)).setChecked(position == selectedPosition);
	}
}
