/*
 * Binds shop tree nodes to list rows in the same way as the plain shop selector, but shop rows use
 * the offset layout. Nodes typed "group" or "tag" become name separators, and "shop" nodes become
 * name rows with a check box whose state follows the node given to setSelectShopListNode. Taps on
 * a box go to OnCheckListener by position. Setting the selection only affects rows bound after it,
 * so the list must be refreshed.
 */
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

public class SelectShopRankAdapter extends BaseAdapter {

	private List<NewShopListNode> data;
	private LayoutInflater inflater;
	private OnCheckListener listener;
	private boolean canSelect;
	private NewShopListNode mSelectShopListNode;//选择的shop

	/**
	 * getView matches this node by both id and type, calling equals on each, so the node needs a
	 * non-null id and type.
	 */
	public void setSelectShopListNode(NewShopListNode shopListNode) {
		this.mSelectShopListNode = shopListNode;
	}

	public SelectShopRankAdapter(List<NewShopListNode> data, Context context,OnCheckListener listener,boolean canSelect) {
		this.data = data;
		inflater = LayoutInflater.from(context);
		this.listener = listener;
		this.canSelect = canSelect;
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

		ViewHolder holder;
		final NewShopListNode node = data.get(position);
		// The layout kind of a recycled view is read from its holder: a null box means separator,
		// anything else a shop row; reusing the wrong kind triggers a new inflate.
		if (node.getType().equals("group") || node.getType().equals("tag")) {

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.shop_item_group_sep, null);
				holder.textName = (TextView) convertView.findViewById(R.id.group_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
				if (holder.box != null) {
					holder = new ViewHolder();
					convertView = inflater.inflate(R.layout.shop_item_group_sep,
							null);
					holder.textName = (TextView) convertView
							.findViewById(R.id.group_name);
					convertView.setTag(holder);
				}
			}
			holder.textName.setText(node.getName());
		} else if (node.getType().equals("shop")) {

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.shop_item_have_radiobutton_with_offset, null);
				holder.textName = (TextView) convertView.findViewById(R.id.shop_item_tv_name);
				holder.box = (CheckBox) convertView.findViewById(R.id.check_box);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
				if (holder.box == null) {
					holder = new ViewHolder();
					convertView = inflater.inflate(R.layout.shop_item_have_radiobutton_with_offset, null);
					holder.textName = (TextView) convertView.findViewById(R.id.shop_item_tv_name);
					holder.box = (CheckBox) convertView.findViewById(R.id.check_box);
					convertView.setTag(holder);
				}
			}

			holder.textName.setText(node.getName());

			// Set again on each bind so a recycled box reports its current position; isPressed
			// keeps the setChecked calls below from notifying the listener.
			holder.box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (listener!=null) {
						if (buttonView.isPressed()) {
							listener.OnCheckChange(position, isChecked);
						}
					}

				}
			});

			// Cleared first since a recycled box may carry another row's check; checked again only
			// on an id and type match with the selected node.
			holder.box.setChecked(false);

			if (mSelectShopListNode != null && mSelectShopListNode.getId().equals(node.getId()) && mSelectShopListNode.getType().equals(node.getType())) {
				holder.box.setChecked(true);
			}

			// canSelect never changes after construction, so hidden boxes stay hidden for the life
			// of the adapter.
			if (!canSelect) {
				holder.box.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	private class ViewHolder {
		TextView textName;  // 名称
		CheckBox box;
		View topLine;
	}

	public interface OnCheckListener {
		void OnCheckChange(int position,boolean isChecked);
	}

}
