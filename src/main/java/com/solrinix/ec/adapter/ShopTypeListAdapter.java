package com.solrinix.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.bean.shop.newshop.ShopCategory;

import java.util.List;

/**
 * 店铺分类的一级 (左) 或二级 (右) 列表。行布局由调用方给出, 其中文字的 id 为 R.id.tv_name。
 * 选中的行: 一级为白底, 二级文字高亮。
 */
public class ShopTypeListAdapter extends BaseAdapter {

	private List<ShopCategory> data;
	private final LayoutInflater inflater;
	private final int layoutId;
	private final boolean isChild;
	private final int selectTextColor;
	private final int normalTextColor;
	private int selectPosition = -1;

	@SuppressWarnings("deprecation")
	public ShopTypeListAdapter(List<ShopCategory> data, Context context, int layoutId, boolean isChild) {
		this.data = data;
		inflater = LayoutInflater.from(context);
		this.layoutId = layoutId;
		this.isChild = isChild;
		selectTextColor = context.getResources().getColor(R.color.main_yellow);
		normalTextColor = context.getResources().getColor(R.color.text_color);
	}

	public void setData(List<ShopCategory> data) {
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
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(layoutId, parent, false);
		}
		boolean selected = position == selectPosition;
		TextView name = (TextView) convertView.findViewById(R.id.tv_name);
		name.setText(data.get(position).getCategoryName());
		convertView.setSelected(selected);
		if (isChild) {
			name.setTextColor(selected ? selectTextColor : normalTextColor);
		} else {
			convertView.setBackgroundColor(selected ? 0xFFFFFFFF : 0xFFF0F0F0);
			name.setTextColor(selected ? selectTextColor : normalTextColor);
		}
		return convertView;
	}
}
