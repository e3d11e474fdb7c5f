/*
 * Base class for shop lists with a check box on each row. Subclasses decide through isChecked
 * which rows are checked, and user toggles go to the optional listener together with the row's
 * position and node. When canSelect is false, the check box is hidden entirely.
 */
package com.solrinix.ec.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.bean.shop.NewShopListNode;

import java.util.List;

/**
 * 店铺列表, 每行店名加勾选框 (shop_item_have_radiobutton)。isChecked 决定哪行打勾,
 * 用户勾选时回调 listener (可为 null)。canSelect 为 false 时不显示勾选框。
 */
abstract class ShopCheckListAdapter extends BaseListAdapter<NewShopListNode> {

	private final ShopSelectAdapter.OnCheckListener listener;
	private final boolean canSelect;

	ShopCheckListAdapter(List<NewShopListNode> data, Context context, ShopSelectAdapter.OnCheckListener listener,
			boolean canSelect) {
		super(data, context, R.layout.shop_item_have_radiobutton);
		this.listener = listener;
		this.canSelect = canSelect;
	}

	abstract boolean isChecked(int position, NewShopListNode node);

	@Override
	void bindView(final int position, final NewShopListNode node, View view) {
		((TextView) view.findViewById(R.id.shop_item_tv_name)).setText(node.getName());
		CheckBox box = (CheckBox) view.findViewById(R.id.check_box);
		// 勾选框不抢整行的点击
		box.setFocusable(false);
		box.setVisibility(canSelect ? View.VISIBLE : View.GONE);
		// The old listener is removed before setChecked, so restoring a recycled row's state fires
		// no callback for the previous row or for this one.
		box.setOnCheckedChangeListener(null);
		box.setChecked(isChecked(position, node));
		// The new listener captures this row's position and node, and it reports only changes made
		// after binding.
		box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (listener != null) {
					listener.onItemChecked(position, node, isChecked);
				}
			}
		});
	}
}
