/*
 * Rank list on item_rank rows. The rank number shown is the position plus one, so the data must
 * already be in ranking order.
 */
package com.solrinix.ec.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.bean.home.ReportRankAck;

import java.util.List;

/**
 * 排行榜: 名次 (按列表顺序, 前三名高亮)、店铺名和数值。
 */
public class RankListAdapter extends BaseListAdapter<ReportRankAck> {

	private final int topColor;
	private final int normalColor;

	@SuppressWarnings("deprecation")
	public RankListAdapter(Context context, List<ReportRankAck> data) {
		super(data, context, R.layout.item_rank);
		topColor = context.getResources().getColor(R.color.main_yellow);
		normalColor = context.getResources().getColor(R.color.text_color);
	}

	@Override
	void bindView(int position, ReportRankAck ack, View view) {
		TextView rank = (TextView) view.findViewById(R.id.item_rank_tv_rank);
		rank.setText(String.valueOf(position + 1));
		// position < 3 covers ranks 1 to 3: position 2 shows "3" in the top color, while position
		// 3 shows "4" in text_color.
		rank.setTextColor(position < 3 ? topColor : normalColor);
		((TextView) view.findViewById(R.id.item_rank_tv_name)).setText(ack.getShopname());
		((TextView) view.findViewById(R.id.item_rank_tv_value)).setText(ack.getValue());
	}
}
