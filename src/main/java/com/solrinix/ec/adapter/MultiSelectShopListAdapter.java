package com.solrinix.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.bean.cluster.CanJoinClusterShop;

import java.util.ArrayList;
import java.util.List;

/**
 * 可加入群组的店铺, 多选。点击一行切换其选中状态, 选中的行打勾。
 */
public class MultiSelectShopListAdapter extends BaseAdapter {

	private final List<CanJoinClusterShop> data;
	private final LayoutInflater inflater;
	private final List<CanJoinClusterShop> selectShopList = new ArrayList<CanJoinClusterShop>();

	public MultiSelectShopListAdapter(List<CanJoinClusterShop> data, Context context) {
		this.data = data;
		inflater = LayoutInflater.from(context);
	}

	/** 切换该行的选中状态; 调用方随后 notifyDataSetChanged。 */
	public void setClickPosition(int position) {
		CanJoinClusterShop shop = data.get(position);
		if (!selectShopList.remove(shop)) {
			selectShopList.add(shop);
		}
	}

	/** 选中的店铺 (按选中先后), 返回的是内部列表本身。 */
	public List<CanJoinClusterShop> getSelectShopList() {
		return selectShopList;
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
		CanJoinClusterShop shop = data.get(position);
		((TextView) convertView.findViewById(R.id.item_check_tv_name)).setText(shop.getShopname());
		((CheckBox) convertView.findViewById(R.id.item_check_cb)).setChecked(selectShopList.contains(shop));
		return convertView;
	}
}
