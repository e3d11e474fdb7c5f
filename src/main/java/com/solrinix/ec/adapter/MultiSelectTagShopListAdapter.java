/*
 * Lists shops that can join a tag, showing each shop's current tag or an "ungrouped" label, with a
 * check mark on the selected shops. The selection lives in selectShopList: setClickPosition
 * toggles a shop in or out, and getSelectShopList exposes that list. getView marks a row when its
 * shop ID matches a selected shop. The caller must call notifyDataSetChanged after a toggle for
 * the mark to change.
 */
package com.solrinix.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.bean.cluster.CanJoinTagShop;
import com.solrinix.ec.utils.StringUtils;
import com.solrinix.ec.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class MultiSelectTagShopListAdapter extends BaseAdapter {
	private List<CanJoinTagShop> data;
	private LayoutInflater inflater;
	private List<CanJoinTagShop> selectShopList = new ArrayList<CanJoinTagShop>();
	public MultiSelectTagShopListAdapter(List<CanJoinTagShop> data,Context context) {
		this.data = data;
		inflater = LayoutInflater.from(context);
	}
	/**
	 * 设置被选中项的位置
	 * @param position
	 */
	public void setClickPosition(int position) {
		// Toggling uses the list's equals-based contains and remove, while getView marks rows by
		// shop ID through contains below. The two agree when CanJoinTagShop equality follows the
		// shop ID.
		if (selectShopList.contains(data.get(position))) {
			selectShopList.remove(data.get(position));
		} else {
			selectShopList.add(data.get(position));
		}
	}
	
	/**
	 * This returns the adapter's own list, so any change the caller makes to it changes the
	 * selection.
	 */
	public List<CanJoinTagShop> getSelectShopList() {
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
	public View getView(int position, View convertView,
			ViewGroup parent) {
			ViewHolder holder=null;
			if(convertView==null){
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.can_join_to_tag_shop_item, null);
				holder.textName = (TextView) convertView.findViewById(R.id.shop_item_tv_name);
				holder.textTag = (TextView) convertView.findViewById(R.id.shop_tag);
				holder.textTip = (TextView) convertView.findViewById(R.id.tag_tip);
				holder.select = (ImageView)convertView.findViewById(R.id.iv_select);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			CanJoinTagShop shop = data.get(position);
			holder.textName.setText(shop.getShopname());

			String tagName = shop.getTagname();
			// A non-empty tag name is shown along with the tip. Otherwise the ungrouped label is
			// shown and the tip is collapsed with GONE.
			if (!StringUtils.isEmpty(tagName)) {
				holder.textTag.setText(tagName);
				holder.textTip.setVisibility(View.VISIBLE);
			} else {
				holder.textTag.setText(UIUtils.getString(R.string.ungroup));
				holder.textTip.setVisibility(View.GONE);
			}
			if (contains(data.get(position))) {
				holder.select.setVisibility(View.VISIBLE);
			}
			else {
				holder.select.setVisibility(View.GONE);
			}
		return convertView;
	}
	
	/**
	 * Linear scan over the selection comparing shop IDs. Every selected shop must have a non-null
	 * getShopId, because equals is called on it.
	 */
	boolean contains(CanJoinTagShop shop) {
		for (CanJoinTagShop s : selectShopList) {
			if (s.getShopId().equals(shop.getShopId())) {
				return true;
			}
		}
		
		return false;
	}
	
	private class ViewHolder{
		TextView textName;
		ImageView select;
		public TextView textTag;
		public TextView textTip;
	}

}
