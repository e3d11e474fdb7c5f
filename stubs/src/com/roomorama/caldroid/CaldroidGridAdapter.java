// Stand-in for Caldroid's CaldroidGridAdapter (written from this app's callers): the day cells of
// one month page. Its data map holds the shared, live list of selected dates under
// CaldroidFragment.SELECTED_DATES. Dates are compared by day, so DateTimes with a time part match.
package com.roomorama.caldroid;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import hirondelle.date4j.DateTime;

public class CaldroidGridAdapter extends BaseAdapter {

	private static final int NORMAL_TEXT = 0xFF333333;
	private static final int OTHER_MONTH_TEXT = 0xFFAAAAAA;
	/** 选中的日期 / 选中范围内的日期 */
	private static final int SELECTED_BG = 0xFFC7E2FA;
	private static final int IN_RANGE_BG = 0xFFE8F3FD;

	private HashMap<String, Object> caldroidData;
	private final ArrayList<DateTime> cells = new ArrayList<DateTime>();
	private int month;
	DateTime maxDate;
	int cellHeight;

	CaldroidGridAdapter(HashMap<String, Object> caldroidData) {
		this.caldroidData = caldroidData;
	}

	public HashMap<String, Object> getCaldroidData() {
		return caldroidData;
	}

	public void setCaldroidData(HashMap<String, Object> caldroidData) {
		this.caldroidData = caldroidData;
	}

	/**
	 * 1 = days, 2 = weeks. Both are drawn alike: the listed days strong, the days between the
	 * earliest and the latest light.
	 */
	public void setSelectType(int selectType) {
	}

	/** Fills the cells from the Sunday on or before the 1st; sixWeeks always gives 42 cells. */
	void setMonth(int month, int year, boolean sixWeeks) {
		this.month = month;
		cells.clear();
		DateTime first = DateTime.forDateOnly(year, month, 1);
		int lead = first.getWeekDay() - 1;
		int count = sixWeeks ? 42 : (lead + first.getNumDaysInMonth() + 6) / 7 * 7;
		DateTime start = first.minusDays(lead);
		for (int i = 0; i < count; i++) {
			cells.add(start.plusDays(i));
		}
		notifyDataSetChanged();
	}

	DateTime getDate(int position) {
		return cells.get(position);
	}

	/**
	 * Only dates after maxDate count as disabled in this stub; Caldroid's adapter also disables
	 * dates before its minimum date and any date in its disabled-dates list.
	 */
	boolean isDisabled(DateTime date) {
		return maxDate != null && maxDate.numDaysFrom(date) > 0;
	}

	@Override
	public int getCount() {
		return cells.size();
	}

	@Override
	public Object getItem(int position) {
		return cells.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView cell = convertView instanceof TextView ? (TextView) convertView : newCell(parent.getContext());
		DateTime date = cells.get(position);
		cell.setText(String.valueOf(date.getDay()));
		cell.setTypeface(null, date.isSameDayAs(DateTime.today(TimeZone.getDefault())) ? Typeface.BOLD : Typeface.NORMAL);
		cell.setBackgroundColor(Color.TRANSPARENT);
		cell.setTextColor(date.getMonth() == month ? NORMAL_TEXT : OTHER_MONTH_TEXT);
		if (isDisabled(date)) {
			cell.setTextColor(CaldroidFragment.disabledTextColor);
			if (CaldroidFragment.disabledBackgroundDrawable > 0) {
				cell.setBackgroundResource(CaldroidFragment.disabledBackgroundDrawable);
			}
			return cell;
		}
		@SuppressWarnings("unchecked")
		List<DateTime> selected = (List<DateTime>) caldroidData.get(CaldroidFragment.SELECTED_DATES);
		if (selected != null && !selected.isEmpty()) {
			DateTime first = selected.get(0), last = selected.get(0);
			boolean listed = false;
			for (DateTime s : selected) {
				if (s.numDaysFrom(first) > 0) {
					first = s;
				}
				if (last.numDaysFrom(s) > 0) {
					last = s;
				}
				listed |= s.isSameDayAs(date);
			}
			// Days between the earliest and latest selected dates get a light background in this
			// stub, while Caldroid itself marks only the dates that are in the selected list.
			if (listed || (first.numDaysFrom(date) >= 0 && date.numDaysFrom(last) >= 0)) {
				cell.setBackgroundColor(listed ? SELECTED_BG : IN_RANGE_BG);
				cell.setTextColor(CaldroidFragment.selectedTextColor);
			}
		}
		return cell;
	}

	private TextView newCell(Context context) {
		TextView cell = new TextView(context);
		cell.setGravity(Gravity.CENTER);
		cell.setTextSize(15);
		cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellHeight));
		return cell;
	}
}
