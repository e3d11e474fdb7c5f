package com.solrinix.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.bean.home.ReportRankAck;

import java.util.List;

/**
 * 排行榜: 名次 (按列表顺序, 前三名高亮)、店铺名和数值。
 */
public class RankListAdapter extends BaseAdapter {

	private final List<ReportRankAck> data;
	private final LayoutInflater inflater;
	private final int topColor;
	private final int normalColor;

	@SuppressWarnings("deprecation")
	public RankListAdapter(Context context, List<ReportRankAck> data) {
		this.data = data;
		inflater = LayoutInflater.from(context);
		topColor = context.getResources().getColor(R.color.main_yellow);
		normalColor = context.getResources().getColor(R.color.text_color);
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
			convertView = inflater.inflate(R.layout.item_rank, parent, false);
		}
		ReportRankAck ack = data.get(position);
		TextView rank = (TextView) convertView.findViewById(R.id.item_rank_tv_rank);
		rank.setText(String.valueOf(position + 1));
		rank.setTextColor(position < 3 ? topColor : normalColor);
		((TextView) convertView.findViewById(R.id.item_rank_tv_name)).setText(ack.getShopname());
		((TextView) convertView.findViewById(R.id.item_rank_tv_value)).setText(ack.getValue());
		return convertView;
	}
}
