package com.solrinix.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.bean.shop.Gate;

import java.util.List;

/**
 * 店铺的门 (出入口) 列表, 单选: 选中的一行打勾。默认选中第一行。
 */
public class GateAdapter extends BaseAdapter {

	private final List<Gate> data;
	private final LayoutInflater inflater;
	private int selectedPosition = 0;

	public GateAdapter(List<Gate> data, Context context) {
		this.data = data;
		inflater = LayoutInflater.from(context);
	}

	/** 只记录位置, 调用方随后 notifyDataSetChanged。 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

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
			convertView = inflater.inflate(R.layout.item_check_text, parent, false);
		}
		((TextView) convertView.findViewById(R.id.item_check_tv_name)).setText(data.get(position).getName());
		((CheckBox) convertView.findViewById(R.id.item_check_cb)).setChecked(position == selectedPosition);
		return convertView;
	}
}
