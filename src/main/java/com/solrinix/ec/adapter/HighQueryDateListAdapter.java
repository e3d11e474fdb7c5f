/*
 * Lists saved query date ranges in swipeable rows, each inflated layout wrapped in a SlideView
 * that holds a delete control. Binding stores the row's SlideView back on its DateTimeItem and
 * resets its scroll and slide state, so a recycled row never starts out slid open.
 */
package com.solrinix.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.ui.view.DateTimeItem;
import com.solrinix.ec.ui.view.QueryDateTime;
import com.solrinix.ec.ui.view.SlideView;

import hirondelle.date4j.DateTime;

import java.util.List;

public class HighQueryDateListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<DateTimeItem> mData;
	private Context mContext;
	private View.OnClickListener mDeleteBtnClickListener;
	private SlideView.OnSlideListener mOnSlideListener;

	public HighQueryDateListAdapter(Context context, List<DateTimeItem> data) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mData = data;
	}

	public void setData(List<DateTimeItem> data) {
		mData = data;
		notifyDataSetChanged();
	}

	public void addItem(DateTimeItem item) {
		mData.add(item);
		notifyDataSetChanged();
	}

	public void setOnSlideListener(SlideView.OnSlideListener onSlideListener) {
		mOnSlideListener = onSlideListener;
	}

	public void setDeleteClickListener(View.OnClickListener deleteBtnClickListener) {
		mDeleteBtnClickListener = deleteBtnClickListener;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	/**
	 * Does not call notifyDataSetChanged, so the caller must redraw after removing.
	 */
	public void removeItem(int position) {
		mData.remove(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SlideView slideView = (SlideView) convertView;
		ViewHolder holder = null;
		if (slideView == null) {
			View itemView = mInflater.inflate(R.layout.high_query_date_list_item, null);
			slideView = new SlideView(mContext);
			slideView.setContentView(itemView);
			holder = new ViewHolder(slideView);
			// The slide listener is attached only when a row is first created, so
			// setOnSlideListener must be called before the list builds its rows.
			slideView.setOnSlideListener(mOnSlideListener);
			slideView.setTag(holder);
		} else {
			holder = (ViewHolder) slideView.getTag();
		}
		DateTimeItem item = mData.get(position);
		QueryDateTime queryDateTime = item.dateTime;
		// Points the item at whichever SlideView currently shows it, since recycling moves views
		// between items.
		item.slideView = slideView;
		item.slideView.scrollTo(0, 0);
		item.slideView.resetSlideStatus();
		slideView.setItemBackground(R.drawable.message_list_item_bg);
		DateTime startDateTime = queryDateTime.getStartDate();
		DateTime endDateTime = queryDateTime.getEndDate();
		// numDaysFrom returning 0 means both ends fall on the same day, which is shown once.
		// Otherwise each end is cut to its first ten characters, the year-month-day part, after
		// dashes become dots.
		if (startDateTime.numDaysFrom(endDateTime) == 0) {
			String startTime = startDateTime.toString().replaceAll("-", ".").substring(0, 10);
			holder.tvDate.setText(startTime);
		} else {
			String startTime = startDateTime.toString().replaceAll("-", ".");
			String endTime = endDateTime.toString().replaceAll("-", ".");
			startTime = startTime.substring(0, 10);
			endTime = endTime.substring(0, 10);
			holder.tvDate.setText(startTime + " - " + endTime);
		}
		holder.deleteView.setOnClickListener(mDeleteBtnClickListener);
		// Tagging with the position lets the one shared delete listener find the tapped row. It is
		// set on every bind because recycling changes a view's position.
		holder.deleteView.setTag(position);
		return slideView;
	}

	private static class ViewHolder {
		public TextView tvDate;
		public View deleteView;

		ViewHolder(View view) {
			tvDate = (TextView) view.findViewById(R.id.text_date);
			deleteView = (View) view.findViewById(R.id.holder);
		}
	}
}
