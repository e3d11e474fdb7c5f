// Stand-in for Caldroid's CaldroidFragment (written from this app's callers): a month calendar
// (title with previous/next arrows, weekday row, 7-column day grid; swipe changes the month when
// ENABLE_SWIPE is set). Days after the max date are disabled. The one page adapter and its
// selection live as long as the fragment, so a detach and re-attach keeps them.
package com.roomorama.caldroid;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import hirondelle.date4j.DateTime;

public class CaldroidFragment extends Fragment {

	/** Drawable for disabled cells; 0 = none. Shared by every calendar. */
	public static int disabledBackgroundDrawable = 0;
	public static int disabledTextColor = 0xFFCCCCCC;
	public static int selectedTextColor = 0xFF2B7CD3;

	/** Argument keys. MONTH is 1-12; MAX_DATE is "yyyy-MM-dd". */
	public static final String MONTH = "month";
	public static final String YEAR = "year";
	public static final String ENABLE_SWIPE = "enableSwipe";
	public static final String SIX_WEEKS_IN_CALENDAR = "sixWeeksInCalendar";
	public static final String MAX_DATE = "maxDate";
	/** Key of the selected-dates list in the adapter's data map. */
	public static final String SELECTED_DATES = "selectedDates";

	/**
	 * These headers are fixed and the week always starts on Sunday. Caldroid builds weekday names
	 * from the locale and honors a start-day-of-week argument.
	 */
	private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

	private final ArrayList<CaldroidGridAdapter> datePagerAdapters = new ArrayList<CaldroidGridAdapter>();
	private CaldroidListener caldroidListener;
	private int month = -1;
	private int year;
	private boolean sixWeeks = true;
	private TextView titleView;
	private GridView gridView;

	public CaldroidFragment() {
		HashMap<String, Object> caldroidData = new HashMap<String, Object>();
		caldroidData.put(SELECTED_DATES, new ArrayList<DateTime>());
		datePagerAdapters.add(new CaldroidGridAdapter(caldroidData));
	}

	private CaldroidGridAdapter adapter() {
		return datePagerAdapters.get(0);
	}

	public void setMaxDate(Date maxDate) {
		adapter().maxDate = maxDate == null ? null : CalendarHelper.convertDateToDateTime(maxDate);
		refreshView();
	}

	public void setCaldroidListener(CaldroidListener caldroidListener) {
		this.caldroidListener = caldroidListener;
	}

	/** Index of the shown page in getDatePagerAdapters(). */
	public int getCurrentVirtualPosition() {
		// This always returns 0, the only index in a one-adapter list. Caldroid's own fragment
		// keeps four page adapters behind an endless pager and returns that pager's current item.
		// That item is a large virtual number, so callers reduce it modulo the page count before
		// indexing the adapters.
		return 0;
	}

	public ArrayList<CaldroidGridAdapter> getDatePagerAdapters() {
		return datePagerAdapters;
	}

	@SuppressWarnings("unchecked")
	public void clearSelectedDates() {
		List<DateTime> selected = (List<DateTime>) adapter().getCaldroidData().get(SELECTED_DATES);
		if (selected != null) {
			selected.clear();
		}
	}

	public void refreshView() {
		if (month > 0) {
			adapter().setMonth(month, year, sixWeeks);
		}
		if (titleView != null) {
			titleView.setText(year + "年" + month + "月");
			gridView.getLayoutParams().height = adapter().getCount() / 7 * adapter().cellHeight;
			gridView.requestLayout();
		}
	}

	private void changeMonth(int delta) {
		month += delta;
		if (month < 1) {
			month = 12;
			year--;
		} else if (month > 12) {
			month = 1;
			year++;
		}
		refreshView();
		if (caldroidListener != null) {
			caldroidListener.onChangeMonth(month, year);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments() != null ? getArguments() : new Bundle();
		if (month < 0) {
			// 只在第一次显示时取参数里的月份，重新挂上时保留当前月份
			Calendar now = Calendar.getInstance();
			month = args.getInt(MONTH, now.get(Calendar.MONTH) + 1);
			year = args.getInt(YEAR, now.get(Calendar.YEAR));
		}
		if (args.getString(MAX_DATE) != null) {
			adapter().maxDate = new DateTime(args.getString(MAX_DATE));
		}
		sixWeeks = args.getBoolean(SIX_WEEKS_IN_CALENDAR, true);
		float density = getResources().getDisplayMetrics().density;
		adapter().cellHeight = (int) (44 * density);

		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		LinearLayout header = new LinearLayout(getActivity());
		titleView = cellText(17);
		header.addView(arrow("‹", -1), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		header.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 5));
		header.addView(arrow("›", 1), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		root.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (48 * density)));

		LinearLayout week = new LinearLayout(getActivity());
		for (String d : WEEK_DAYS) {
			TextView tv = cellText(13);
			tv.setText(d);
			week.addView(tv, new LinearLayout.LayoutParams(0, (int) (32 * density), 1));
		}
		root.addView(week);

		gridView = new GridView(getActivity());
		gridView.setNumColumns(7);
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridView.setSelector(android.R.color.transparent);
		gridView.setAdapter(adapter());
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DateTime date = adapter().getDate(position);
				if (!adapter().isDisabled(date) && caldroidListener != null) {
					caldroidListener.onSelectDate(CalendarHelper.convertDateTimeToDate(date), view);
				}
			}
		});
		gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				DateTime date = adapter().getDate(position);
				if (!adapter().isDisabled(date) && caldroidListener != null) {
					caldroidListener.onLongClickDate(CalendarHelper.convertDateTimeToDate(date), view);
				}
				return true;
			}
		});
		if (args.getBoolean(ENABLE_SWIPE, true)) {
			final GestureDetector swipe = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
				@Override
				public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
					if (e1 == null || Math.abs(vx) < Math.abs(vy)
							|| Math.abs(e2.getX() - e1.getX()) < gridView.getWidth() / 5f) {
						return false;
					}
					changeMonth(e2.getX() < e1.getX() ? 1 : -1);
					return true;
				}
			});
			gridView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return swipe.onTouchEvent(event);
				}
			});
		}
		root.addView(gridView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		refreshView();
		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (caldroidListener != null) {
			caldroidListener.onCaldroidViewCreated();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		titleView = null;
		gridView = null;
	}

	private TextView arrow(String text, final int delta) {
		TextView tv = cellText(24);
		tv.setText(text);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeMonth(delta);
			}
		});
		return tv;
	}

	private TextView cellText(int sp) {
		TextView tv = new TextView(getActivity());
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(sp);
		tv.setTextColor(0xFF333333);
		return tv;
	}
}
