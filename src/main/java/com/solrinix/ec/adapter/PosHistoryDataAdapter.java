/*
 * Shows a history list that mixes two kinds of PosHistoryItem: separator rows of type "sep"
 * showing a time label, and data rows of type "data" showing a shop name, amount, trade count and
 * quantity. getView picks the layout from the item's type string and casts the item to DataPosSep
 * or QueryPosEntity, so each type string must match that class. Items of any other type get the
 * convertView back unchanged.
 */
package com.solrinix.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.bean.pos.QueryPosEntity;
import com.solrinix.ec.bean.shop.DataPosSep;
import com.solrinix.ec.bean.shop.PosHistoryItem;

import java.math.BigDecimal;
import java.util.List;

public class PosHistoryDataAdapter extends BaseAdapter {

	private List<PosHistoryItem> datas;
	private LayoutInflater mInflater;

	public PosHistoryDataAdapter(List<PosHistoryItem> data, Context context) {
		datas = data;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int pos) {
		return datas.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		PosHistoryItem item = datas.get(pos);
		// Each branch reuses convertView only when its tag holds the matching holder; otherwise it
		// inflates its own layout, since the list may hand a separator view to a data row or the
		// reverse.
		if (item.getType().equals("sep")) {
			DataPosSep dps = (DataPosSep) item;
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.pos_history_separate_item, null);
				ViewHolderSep holder = new ViewHolderSep(convertView);
				convertView.setTag(holder);
			} else if (!(convertView.getTag() instanceof ViewHolderSep)) {
				convertView = mInflater.inflate(
						R.layout.pos_history_separate_item, null);
				ViewHolderSep holder = new ViewHolderSep(convertView);
				convertView.setTag(holder);
			}
			// The holder is read from the tag after the branch above, which covers both the
			// freshly inflated case and the reused case.
			ViewHolderSep holder = (ViewHolderSep) convertView.getTag();
			String year = dps.getTime();
			holder.spName.setText(year);
		} else if (item.getType().equals("data")) {
			QueryPosEntity data = (QueryPosEntity) item;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.pos_history_item, null);
				ViewHolderData holder = new ViewHolderData(convertView);
				convertView.setTag(holder);
			} else if (!(convertView.getTag() instanceof ViewHolderData)) {
				convertView = mInflater.inflate(R.layout.pos_history_item, null);
				ViewHolderData holder = new ViewHolderData(convertView);
				convertView.setTag(holder);
			}
			ViewHolderData holder = (ViewHolderData) convertView.getTag();

			holder.tvShopName.setText(data.getShopname());
			String date = data.getTradeDay();
			date.substring(5, date.length());
			holder.tvAmount.setText("¥"
					+ new BigDecimal(data.getAmount()).toString());
			holder.tvBishu.setText(data.getTradeNumber());
			holder.tvJianshu.setText(data.getQuantity());
		}
		return convertView;
	}

	/**
	 * Holder for "data" rows; the holder's class in the tag is what tells the two row layouts
	 * apart when views are recycled.
	 */
	private class ViewHolderData {
		public TextView tvShopName;// 商铺名称
		public TextView tvAmount;// 总额
		public TextView tvBishu;// 笔数
		public TextView tvJianshu;// 件数

		public ViewHolderData(View view) {
			this.tvShopName = (TextView) view
					.findViewById(R.id.pos_history_item_tv_name);
			this.tvAmount = (TextView) view
					.findViewById(R.id.pos_history_item_tv_amount);
			this.tvBishu = (TextView) view.findViewById(R.id.tv_bishu);
			this.tvJianshu = (TextView) view.findViewById(R.id.tv_jianshu);
		}
	}

	/**
	 * Holder for "sep" rows, which carry a single label.
	 */
	private class ViewHolderSep {
		public TextView spName;

		public ViewHolderSep(View view) {
			this.spName = (TextView) view
					.findViewById(R.id.pos_history_separate_item_tv_name);
		}
	}
}
