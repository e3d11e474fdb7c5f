package com.solrinix.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.bean.shop.NewShopListNode;

import java.util.List;

/**
 * 我的群组列表, 每行显示群组名称。
 */
public class ClusterManagerListAdapter extends BaseAdapter {

	private final List<NewShopListNode> data;
	private final LayoutInflater inflater;

	public ClusterManagerListAdapter(List<NewShopListNode> data, Context context) {
		this.data = data;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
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
			convertView = inflater.inflate(R.layout.item_simple_text, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.item_simple_tv_name);
		name.setText(data.get(position).getName());
		return convertView;
	}
}
