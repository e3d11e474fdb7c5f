package com.solrinix.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.bean.shop.NewShopListNode;

import java.util.List;

/**
 * 我的店铺列表, 单选: setSelectPosition 给出的行打勾 (-1 为不选)。canSelect 为 false 时不显示勾选框。
 */
public class ShopSelectAdapter extends BaseAdapter {

	public interface OnCheckListener {
		void onItemChecked(int position, NewShopListNode shopBean, boolean check);
	}

	private final List<NewShopListNode> data;
	private final LayoutInflater inflater;
	private final OnCheckListener listener;
	private final boolean canSelect;
	private int selectPosition = -1;

	public ShopSelectAdapter(List<NewShopListNode> data, Context context, OnCheckListener listener,
			boolean canSelect) {
		this.data = data;
		inflater = LayoutInflater.from(context);
		this.listener = listener;
		this.canSelect = canSelect;
	}

	/** 只记录位置, 调用方随后 notifyDataSetChanged。 */
	public void setSelectPosition(int position) {
		selectPosition = position;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.shop_item_have_radiobutton, parent, false);
		}
		final NewShopListNode node = data.get(position);
		((TextView) convertView.findViewById(R.id.shop_item_tv_name)).setText(node.getName());
		CheckBox box = (CheckBox) convertView.findViewById(R.id.check_box);
		box.setFocusable(false);
		box.setVisibility(canSelect ? View.VISIBLE : View.GONE);
		box.setOnCheckedChangeListener(null);
		box.setChecked(position == selectPosition);
		box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (listener != null) {
					listener.onItemChecked(position, node, isChecked);
				}
			}
		});
		return convertView;
	}
}
