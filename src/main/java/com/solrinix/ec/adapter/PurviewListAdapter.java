package com.solrinix.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.bean.perm.AccountPurview;

import java.util.List;

/**
 * 被授权人拥有的权限列表, 每行显示权限名称。
 */
public class PurviewListAdapter extends BaseAdapter {

	private final List<AccountPurview> data;
	private final LayoutInflater inflater;

	public PurviewListAdapter(List<AccountPurview> data, Context context) {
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
		name.setText(data.get(position).getPurview());
		return convertView;
	}
}
