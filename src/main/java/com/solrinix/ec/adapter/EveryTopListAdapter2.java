/*
 * Binds ranked shop KPI entries to rows with an index badge, shop name, value and growth
 * percentage. The badge is yellow for ranks up to 3 and blue otherwise, but its number is the row
 * position plus one, not the item's rank. Growth is shown as a truncated percentage, red when
 * positive and green when negative.
 */
package com.solrinix.ec.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.bean.toplist.ChartsKpiRankAck;

import java.util.List;

public class EveryTopListAdapter2 extends BaseAdapter {
	private List<ChartsKpiRankAck> data;
	private LayoutInflater mLayoutInflater;
	private Resources resources;

	public EveryTopListAdapter2(List<ChartsKpiRankAck> data, Context context) {
		this.data = data;
		mLayoutInflater = LayoutInflater.from(context);
		resources = context.getResources();
	}

	public void clear() {
		if (data != null) {
			data.clear();
			notifyDataSetChanged();
		}
	}

	/**
	 * Replaces the reference without notifyDataSetChanged, so the caller must trigger the redraw.
	 */
	public void setData(List<ChartsKpiRankAck> data) {
		this.data = data;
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
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.every_top_list_item2, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ChartsKpiRankAck item = data.get(position);
		// Both branches set a background, so a recycled row never keeps its previous badge.
		if (item.getRank() <= 3) {
			holder.textIndex.setBackgroundResource(R.drawable.bg_yellowcircle);
		} else {
			holder.textIndex.setBackgroundResource(R.drawable.bg_bluecircle);
		}

		holder.textIndex.setText(new StringBuilder(String.valueOf(position + 1)).toString());
		holder.textName.setText(item.getShopname());
		// getKpi() must be non-null here. "trafficIn" values are parsed and truncated to a whole
		// number, so "128.0" shows "128"; any other KPI shows its raw string.
		if (item.getKpi().equals("trafficIn")) {
			holder.textCount.setText(new StringBuilder(String.valueOf((int) Float.parseFloat(item.getValue()))).toString());
		} else {
			holder.textCount.setText(item.getValue());
		}

		// 增长率
		String growthStr = item.getGrowth();
		float gf = Float.parseFloat(growthStr);
		// "0.256" becomes 25 and shows "+25%". Values strictly between -0.01 and 0.01 truncate to
		// 0 and show "0%".
		int gfInt = (int) (gf * 100);
		if (gfInt > 0) {
			holder.textPh.setTextColor(Color.RED);
			holder.textPh.setText("+" + gfInt + "%");
		} else if (gfInt < 0) {
			holder.textPh.setText(new StringBuilder(String.valueOf(gfInt)).append('%').toString());
			// 下降，绿色
			holder.textPh.setTextColor(Color.GREEN);
		} else {
			holder.textPh.setText("0%");
			holder.textPh.setTextColor(resources.getColor(R.color.ph_text_color));
		}

		return convertView;
	}

	private class ViewHolder {
		TextView textIndex;
		TextView textName;
		TextView textCount;
		TextView textPh;

		ViewHolder(View view) {
			textIndex = (TextView) view.findViewById(R.id.text_index);
			textName = (TextView) view.findViewById(R.id.text_shop_name);
			textCount = (TextView) view.findViewById(R.id.text_2);
			textPh = (TextView) view.findViewById(R.id.text_3);
		}
	}
}
