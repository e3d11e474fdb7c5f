/*
 * Category list for either level of a two-level picker. setData swaps the list and
 * setSelectPosition marks one row. bindView then sets the row's selected state and text color,
 * plus a white or light grey background for the first level only. getCount treats null data as
 * empty, so the list can be shown before any categories are set.
 */
package com.solrinix.ec.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.bean.shop.newshop.ShopCategory;

import java.util.List;

/**
 * 店铺分类的一级 (左) 或二级 (右) 列表。行布局由调用方给出, 其中文字的 id 为 R.id.tv_name。
 * 选中的行: 一级为白底, 二级文字高亮。
 */
public class ShopTypeListAdapter extends BaseListAdapter<ShopCategory> {

	private final boolean isChild;
	private final int selectTextColor;
	private final int normalTextColor;
	private int selectPosition = -1;

	@SuppressWarnings("deprecation")
	public ShopTypeListAdapter(List<ShopCategory> data, Context context, int layoutId, boolean isChild) {
		super(data, context, layoutId);
		this.isChild = isChild;
		selectTextColor = context.getResources().getColor(R.color.main_yellow);
		normalTextColor = context.getResources().getColor(R.color.text_color);
	}

	public void setData(List<ShopCategory> data) {
		// Only the reference is replaced; a selection index chosen for the old list stays as it
		// is.
		this.data = data;
	}

	/** -1 为不选; 调用方随后 notifyDataSetChanged。 */
	public void setSelectPosition(int position) {
		selectPosition = position;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	void bindView(int position, ShopCategory category, View view) {
		boolean selected = position == selectPosition;
		TextView name = (TextView) view.findViewById(R.id.tv_name);
		name.setText(category.getCategoryName());
		view.setSelected(selected);
		if (!isChild) {
			// First-level rows set their background on every bind, so a recycled row loses an old
			// white background; second-level rows keep the background from their layout.
			view.setBackgroundColor(selected ? 0xFFFFFFFF : 0xFFF0F0F0);
		}
		name.setTextColor(selected ? selectTextColor : normalTextColor);
	}
}
