/*
 * Multi-choice shop list: setClickPosition toggles the shop at a position in selectShopList, and
 * bindView checks a row when that list contains its shop. Selection follows shop equality rather
 * than position.
 */
package com.solrinix.ec.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.bean.cluster.CanJoinClusterShop;

import java.util.ArrayList;
import java.util.List;

/**
 * 可加入群组的店铺, 多选。点击一行切换其选中状态, 选中的行打勾。
 */
public class MultiSelectShopListAdapter extends BaseListAdapter<CanJoinClusterShop> {

	private final List<CanJoinClusterShop> selectShopList = new ArrayList<CanJoinClusterShop>();

	public MultiSelectShopListAdapter(List<CanJoinClusterShop> data, Context context) {
		super(data, context, R.layout.item_check_text);
	}

	/** 切换该行的选中状态; 调用方随后 notifyDataSetChanged。 */
	public void setClickPosition(int position) {
		CanJoinClusterShop shop = data.get(position);
		// remove returns false when the shop was not selected, and the shop is then added; tapping
		// the same row twice removes it again. Matching uses equals, so equal shops share one
		// selection state.
		if (!selectShopList.remove(shop)) {
			selectShopList.add(shop);
		}
	}

	/** 选中的店铺 (按选中先后), 返回的是内部列表本身。 */
	public List<CanJoinClusterShop> getSelectShopList() {
		return selectShopList;
	}

	@Override
	void bindView(int position, CanJoinClusterShop shop, View view) {
		((TextView) view.findViewById(R.id.item_check_tv_name)).setText(shop.getShopname());
		((CheckBox) view.findViewById(R.id.item_check_cb)).setChecked(selectShopList.contains(shop));
	}
}
