/*
 * Shows a dialog grid of month names for one year, where arrow buttons step that year back or
 * forward and a tapped month is reported to a MonthListener. onCreateView builds a
 * MonthGridAdapter from the month_list string array and seeds it with the current month as the
 * single initial selection. From then on the fragment keeps the displayed year in mCurrYear and
 * pushes every change into the adapter. Call setMonthListener before any month can be tapped,
 * because the click handler calls the listener directly.
 */
package com.roomorama.caldroid;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.caldroid.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MonthFragment extends DialogFragment implements
		View.OnClickListener {

	public String TAG = MonthFragment.class.getSimpleName();

	private GridView gridView;

	private MonthGridAdapter adapter;

	private List<String> monthList;

	private TextView mTvYear;

	/**
	 * The year shown in the header and passed to the adapter; it starts at the device's current
	 * year and moves by one per arrow tap.
	 */
	private int mCurrYear;

	private String[] months = { "一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月",
			"九月", "十月", "十一月", "十二月" };
	private MonthListener monthListener;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.month_fragment, container,
				false);
		mTvYear = (TextView) rootView.findViewById(R.id.tv_year);
		Calendar now = Calendar.getInstance();

		mCurrYear = now.get(Calendar.YEAR);
		int currentMonth = now.get(Calendar.MONTH);
		   //设置控件内容  
		mTvYear.setText(mCurrYear + "年");

		gridView = (GridView) rootView.findViewById(R.id.month_gridview);
		monthList = new ArrayList<>();
		String[] monthArr = getResources().getStringArray(R.array.month_list);
		for (String month : monthArr) {
			monthList.add(month);
		}

		adapter = new MonthGridAdapter(monthList, getActivity(), currentMonth);
		adapter.setCurrYear(mCurrYear);
		gridView.setAdapter(adapter);

		List<String> selectedMonths = new ArrayList<>();
		// This key must use the adapter's lookup format, year-name-index with a 0-based index; for
		// a current year Y and March the key is Y + "-" + monthArr[2] + "-2".
		selectedMonths.add(mCurrYear + "-"
				+ monthArr[currentMonth] + "-" + currentMonth);
		adapter.setSelectMonths(selectedMonths, true);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				// Reports the displayed year, not necessarily today's, with the tapped name and
				// its 0-based position.
				monthListener.onSelectMonth(mCurrYear, monthList.get(position),
						position);
			}
		});

		rootView.findViewById(R.id.left_btn).setOnClickListener(this);
		rootView.findViewById(R.id.right_btn).setOnClickListener(this);

		return rootView;
	}

	public void setMonthListener(MonthListener monthListener) {
		this.monthListener = monthListener;
	}

	public void onClick(View v) {
		if (v.getId() == R.id.left_btn) {
			mCurrYear--;
			mTvYear.setText(mCurrYear + "年");
			adapter.setCurrYear(mCurrYear);
			adapter.notifyDataSetChanged();
		} else if (v.getId() == R.id.right_btn) {
			mCurrYear++;
			mTvYear.setText(mCurrYear + "年");
			adapter.setCurrYear(mCurrYear);
			adapter.notifyDataSetChanged();
		}
	}

	public MonthGridAdapter getAdapter() {
		return adapter;
	}

	public void clearSelectMonths() {
		adapter.clearSelectMonths();
	}
}
