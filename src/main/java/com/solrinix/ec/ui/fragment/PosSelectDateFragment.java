/*
 * Shows a Caldroid month calendar, nested as a child fragment, on which no day after today can be
 * picked. Tapping a day hands that day as a yyyy-MM-dd string to InputPOSDataFragment and then
 * navigates back. onViewCreated builds the calendar and registers the listener. onSelectDate
 * narrows the visible page's selection to the tapped day, passes the string through MainActivity's
 * tag lookup, and calls back().
 */
package com.solrinix.ec.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.act.MainActivity;
import com.solrinix.ec.utils.DateUtils;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidGridAdapter;
import com.roomorama.caldroid.CaldroidListener;
import com.roomorama.caldroid.CalendarHelper;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class PosSelectDateFragment extends BaseFragment implements View.OnClickListener {

    public static String TAG = "PosSelectDateFragment";

    /**
     * Holds the first ten characters of the date4j string for the tapped day, which is the
     * yyyy-MM-dd part.
     */
    private String mSelectDate;

    private CaldroidFragment caldroidFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_select_date, container, false);
        findViews(rootView);
        return rootView;
    }

    private void findViews(View view) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_back:

                break;
            default:
                break;
        }
    }

    @Override
    protected void onShow() {
        ((IFragmentActivity) getActivity()).onFragmentShow(67);
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs before the superclass call. The root view from onCreateView already holds the
        // R.id.calendar container that the child transaction needs.
        initCaldroidFragment();
        super.onViewCreated(view, savedInstanceState);
    }

    private void initCaldroidFragment() {
        caldroidFragment = new CaldroidFragment();

        // These are static fields, so they style every CaldroidFragment in the process, not only
        // this one.
        CaldroidFragment.disabledBackgroundDrawable = 0;

        // 不可用日期字体颜色
        CaldroidFragment.disabledTextColor = getResources().getColor(com.caldroid.R.color.text_color);

        CaldroidFragment.selectedTextColor = getResources().getColor(R.color.edit_blue);

        Bundle args = new Bundle();

        Calendar cal = Calendar.getInstance();

        // Calendar.MONTH counts from zero, so one is added to pass a month in the 1 to 12 range.
        args.putInt(CaldroidFragment.MONTH, cal.get(Calendar.MONTH) + 1);
        args.putInt(CaldroidFragment.YEAR, cal.get(Calendar.YEAR));
        args.putBoolean(CaldroidFragment.ENABLE_SWIPE, true);
        args.putBoolean(CaldroidFragment.SIX_WEEKS_IN_CALENDAR, true);
        // Today's date in yyyy-MM-dd is the upper bound, so days after today are not selectable.
        args.putString(CaldroidFragment.MAX_DATE, DateUtils.getFormatDateTime(new Date(), "yyyy-MM-dd"));

        caldroidFragment.setArguments(args);
        // The child fragment manager ties the calendar to this fragment's lifecycle. replace drops
        // any calendar already in the container.
        FragmentTransaction t = getChildFragmentManager().beginTransaction();
        t.replace(R.id.calendar, caldroidFragment);
        t.commit();

        final CaldroidListener listener = new CaldroidListener() {

            @Override
            public void onSelectDate(Date date, View view) {
                // Only the adapter for the page now on screen is changed. Selections held by other
                // month pages are not touched.
                int pos = caldroidFragment.getCurrentVirtualPosition();
                CaldroidGridAdapter adapter = caldroidFragment.getDatePagerAdapters().get(pos);
                HashMap<String, Object> data = adapter.getCaldroidData();
                // This is the same list object stored in the adapter's data map, so clearing it
                // removes earlier selections before the new day is added.
                ArrayList<DateTime> list = (ArrayList<DateTime>) data.get(CaldroidFragment.SELECTED_DATES);
                list.clear();
                // 单选模式
                adapter.setSelectType(1);
                DateTime selectDateTime = CalendarHelper.convertDateToDateTime(date);
                mSelectDate = selectDateTime.toString().substring(0, 10);
                list.add(selectDateTime);
                data.put(CaldroidFragment.SELECTED_DATES, list);
                adapter.setCaldroidData(data);
                adapter.notifyDataSetChanged();

                // The host activity must be MainActivity, or this cast throws.
                MainActivity mainAct = (MainActivity) (IFragmentActivity) getActivity();
                // The result is used without a null check, so InputPOSDataFragment must still be
                // registered under its tag when a day is tapped.
                InputPOSDataFragment frag = (InputPOSDataFragment) mainAct.findFrag(InputPOSDataFragment.TAG);
                frag.setDateTime(mSelectDate);
                // Goes back only after the date has been handed over, so the input screen
                // reappears with the new date already set.
                mainAct.back();
            }

            @Override
            public void onChangeMonth(int month, int year) {

            }

            @Override
            public void onLongClickDate(Date date, View view) {

            }

            @Override
            public void onCaldroidViewCreated() {

            }
        };

        caldroidFragment.setCaldroidListener(listener);

    }
}
