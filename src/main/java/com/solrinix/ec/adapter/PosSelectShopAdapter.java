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
 * 录入 POS 数据时选店铺: 当前选中的店铺 (setInitSelectShop 给出的 id) 打勾, 用户勾选时回调 OnCheckListener。
 */
public class PosSelectShopAdapter extends BaseAdapter {

	public interface OnCheckListener {
		void onItemChecked(int position, NewShopListNode node, boolean isChecked);
	}

	private final List<NewShopListNode> data;
	private final LayoutInflater inflater;
	private final OnCheckListener listener;
	private String initSelectShop;

	public PosSelectShopAdapter(List<NewShopListNode> data, Context context, OnCheckListener listener) {
		this.data = data;
		inflater = LayoutInflater.from(context);
		this.listener = listener;
	}

	/** 已选店铺的 id, 可为 null。 */
	public void setInitSelectShop(String shopId) {
		initSelectShop = shopId;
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
		// 勾选框不抢整行的点击
		box.setFocusable(false);
		box.setOnCheckedChangeListener(null);
		box.setChecked(initSelectShop != null && initSelectShop.equals(node.getId()));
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
