/*
 * Binds ranked shop KPI entries to rows showing rank, shop name, whole-number value, growth
 * percentage and a progress bar. Growth sets the text color: red with a plus sign when rising,
 * green when falling, and the ph_text_color resource when the truncated percentage is zero. The
 * first four positions get their own colored rank circle and progress drawable. Later rows fall
 * back to drawables the ViewHolder captured from the freshly inflated layout.
 */
package com.solrinix.ec.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.bean.toplist.ChartsKpiRankAck;
import com.solrinix.ec.utils.StringUtils;

import java.util.List;

public class EveryTopListAdapter extends BaseAdapter {
	private List<ChartsKpiRankAck> data;
	private LayoutInflater mLayoutInflater;
	private Resources resources;
	/**
	 * Denominator for the bar percentage, so it must be the list's largest value and above zero.
	 * Only an item equal to it fills the bar.
	 */
	private float maxValue = 0;

	public EveryTopListAdapter(List<ChartsKpiRankAck> data, Context context, float maxValue) {
		this.data = data;
		this.maxValue = maxValue;
		mLayoutInflater = LayoutInflater.from(context);
		resources = context.getResources();
	}
	/**
	 * 接口中返回的 列表中最大值，为了计算进度条百分比
	 */
	public void setMaxValue(float maxValue) {
		this.maxValue = maxValue;
	}

	/**
	 * Empties the list object passed in, so the caller's list is cleared too, then redraws.
	 */
	public void clear() {
		if (data != null) {
			data.clear();
			notifyDataSetChanged();
		}
	}

	/**
	 * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw.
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
			convertView = mLayoutInflater.inflate(R.layout.top_list_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ChartsKpiRankAck item = data.get(position);
		holder.textName.setText(item.getShopname());
		// The value string is parsed as a float and truncated, so "45.7" shows as "45".
		holder.textCount.setText(new StringBuilder(String.valueOf((int)Float.parseFloat(item.getValue()))).toString());
		holder.textIndex.setText(new StringBuilder(String.valueOf(item.getRank())).toString());
		
		
		// 增长率
		String growthStr = item.getGrowth();
		float gf = Float.parseFloat(growthStr);
		// The cast truncates toward zero: "0.153" gives 15 and shows "+15%", while "-0.004" gives
		// 0 and lands in the zero branch.
		int gfInt = (int)(gf*100);
		if(gfInt>0){
			StringUtils.floatStrToPercentStr(growthStr, 2);
			holder.textMoreThan.setTextColor(Color.RED);
			holder.textMoreThan.setText("+" + gfInt + "%");
		}else if(gfInt<0) {
			holder.textMoreThan.setText(new StringBuilder(String.valueOf(gfInt)).append('%').toString());
			// 下降，绿色
			holder.textMoreThan.setTextColor(Color.GREEN);
		}else {
			holder.textMoreThan.setText("0%");
			holder.textMoreThan.setTextColor(resources.getColor(R.color.ph_text_color));
		}
		

		// Every branch sets both drawables, so a recycled row that once held a top position is
		// reset.
		if (position == 0) {
			holder.textIndex.setBackgroundResource(R.drawable.bg_redcricle);
			holder.progressBar.setProgressDrawable(resources.getDrawable(R.drawable.top_list_item_progressbar_red));
		} else if (position == 1) {
			holder.textIndex.setBackgroundResource(R.drawable.bg_orangecircle);
			holder.progressBar.setProgressDrawable(resources
					.getDrawable(R.drawable.top_list_item_progressbar_orange));
		} else if (position == 2) {
			holder.textIndex.setBackgroundResource(R.drawable.bg_bluecircle);
			holder.progressBar.setProgressDrawable(resources
					.getDrawable(R.drawable.top_list_item_progressbar_blue));
		} else if (position == 3) {
			holder.textIndex.setBackgroundResource(R.drawable.bg_greencircle);
			holder.progressBar.setProgressDrawable(resources
					.getDrawable(R.drawable.top_list_item_progressbar_green));
		} else {
			holder.textIndex.setBackgroundDrawable(holder.defaultIndexBg);
			holder.progressBar.setProgressDrawable(holder.defaultProgressDrawable);
		}
		
		String valueStr = item.getValue();
		float valueFloat = Float.parseFloat(valueStr);
		// Example: value 45.7 with maxValue 90 gives 50.78, which truncates to progress 50.
		int p = (int)(valueFloat/maxValue*100);
		holder.progressBar.setProgress(p);
		
		return convertView;
	}

	private class ViewHolder {
		TextView textIndex;
		TextView textName;
		TextView textCount;
		TextView textMoreThan;
		ProgressBar progressBar;
		Drawable defaultIndexBg;
		Drawable defaultProgressDrawable;

		ViewHolder(View view) {
			textIndex = (TextView) view.findViewById(R.id.text_index);
			textName = (TextView) view.findViewById(R.id.text_shop_name);
			textCount = (TextView) view.findViewById(R.id.text_count);
			textMoreThan = (TextView) view.findViewById(R.id.text_more_than);
			progressBar = (ProgressBar) view.findViewById(R.id.progress_top);
			// Captured once per inflated row, before any position-specific drawable is applied, so
			// rows past the fourth can restore the layout's defaults.
			defaultIndexBg = textIndex.getBackground();
			defaultProgressDrawable = progressBar.getProgressDrawable();
		}
	}
}
