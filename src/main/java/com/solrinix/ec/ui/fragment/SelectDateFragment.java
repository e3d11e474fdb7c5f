/*
 * Lets the user pick a reporting range by day, by week or by month, then hands that range to the
 * query screen. A Caldroid calendar serves both the day and week units, and a MonthFragment serves
 * months. The tab clicks swap which of the two fills the calendar container and set mSelectUnit,
 * which both selection listeners and the OK handler read to decide how to treat a tap. Day and
 * week picks are kept in ascending order in the selectedDates list of the calendar adapter, and
 * month picks are kept in the month adapter's string list. On OK the list and the unit go to the
 * QueryFragment found through MainActivity, and the screen goes back.
 */
package com.solrinix.ec.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.act.MainActivity;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.DateUtils;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidGridAdapter;
import com.roomorama.caldroid.CaldroidListener;
import com.roomorama.caldroid.CalendarHelper;
import com.roomorama.caldroid.MonthFragment;
import com.roomorama.caldroid.MonthGridAdapter;
import com.roomorama.caldroid.MonthListener;
import com.umeng.analytics.MobclickAgent;

import hirondelle.date4j.DateTime;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SelectDateFragment extends BaseFragment implements View.OnClickListener{

    public static String TAG = "SelectDateFragment";
    /**
     * Holds both the day and the week selection. It is built in onViewCreated and swapped back
     * into the container whenever the unit leaves months.
     */
    private CaldroidFragment caldroidFragment;
    /**
     * Created in onViewCreated but only attached to the container when the month tab is chosen.
     */
    private MonthFragment monthFragment;
    private int currYear;

    private TextView mTabDay;
    private TextView mTabWeek;
    private TextView mTabMonth;

    /**
     * Both colours are read in onCreateView before findViews runs, because findViews paints the
     * day tab with selectColor.
     */
    private int selectColor;
    private int normalColor;

    //选择的日期单位：1 按天，2 按周，3 按月
    private int mSelectUnit = 1;
    /**
     * Hint text under the tabs, rewritten to match the unit on each tab click.
     */
    private TextView mTextTips;
    @Override
    public String tag() {
        return TAG;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.select_date, container, false);
        // These reads must stay ahead of findViews, otherwise the day tab would get the default
        // colour value 0.
        selectColor = getResources().getColor(R.color.title_color);
        normalColor = getResources().getColor(com.caldroid.R.color.text_color);
        findViews(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The calendar is committed first, so day mode is what the user sees. The month fragment
        // is only prepared here.
        initCaldroidFragment();
        initMonthFragment();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 初始化日历
     */
    private void initCaldroidFragment() {
        // 初始化日历
        caldroidFragment = new CaldroidFragment();

        // This is a static field, so the assignment affects every CaldroidFragment in the process
        // and not just this one.
        CaldroidFragment.disabledBackgroundDrawable = 0;

        // 设置日历参数
        Bundle args = new Bundle();
        Calendar cal = Calendar.getInstance();
        // Calendar months count from zero, so one is added for the calendar argument.
        args.putInt(CaldroidFragment.MONTH, cal.get(Calendar.MONTH) + 1);
        args.putInt(CaldroidFragment.YEAR, cal.get(Calendar.YEAR));
        args.putBoolean(CaldroidFragment.ENABLE_SWIPE, true);
        args.putBoolean(CaldroidFragment.SIX_WEEKS_IN_CALENDAR, true);

        //最大日期
        caldroidFragment.setMaxDate(new Date());
        // The arguments must be set before the transaction below attaches the fragment, or the
        // calendar opens with its own defaults.
        caldroidFragment.setArguments(args);

        FragmentTransaction t = getActivity().getSupportFragmentManager().beginTransaction();
        t.replace(R.id.calendar, caldroidFragment);
        t.commit();


        final CaldroidListener listener = new CaldroidListener() {

            @Override
            public void onSelectDate(Date date, View view) {

                // The selection lives in the grid adapter of the month page currently shown, so it
                // is looked up by the pager's current virtual position.
                int pos = caldroidFragment.getCurrentVirtualPosition();
                CaldroidGridAdapter adapter = ((CaldroidGridAdapter)caldroidFragment.getDatePagerAdapters().get(pos));

                final HashMap<String, Object> data = adapter.getCaldroidData();
                // This list is changed in place and then written back into the adapter data at the
                // end of the method.
                ArrayList<DateTime> list = (ArrayList<DateTime>) data.get("selectedDates");

                // The adapter is told the current unit on every tap, so it can draw single days or
                // whole weeks.
                adapter.setSelectType(mSelectUnit);

                DateTime selectDateTime = CalendarHelper.convertDateToDateTime(date);
                if(mSelectUnit == 1){
                    //按天选择

                    if(list.size() >= 2){
                        // A complete two-day range is already chosen, so this tap starts a new
                        // range.
                        list.clear();
                    }
                    if(list.size() == 1){
                        DateTime dt = list.get(0);
                        // Date4j numDaysFrom counts from this date to the argument. For example,
                        // with the list holding the 10th and a tap on the 5th, the result is 5;
                        // with a tap on the 15th, it is -5.
                        int numDays = selectDateTime.numDaysFrom(dt);

                        // Tapping the already chosen day again changes nothing.
                        if(numDays == 0){
                            return;
                        }

                        // A span of more than 31 days is refused with a toast, and the first pick
                        // stays as it was.
                        if(Math.abs(numDays) > 31){
                            AppUtils.showToast(getActivity(), getResources().getString(R.string.max_days_toast));
                            return ;
                        }

                        // A negative count means the tap lies after the first pick, so it becomes
                        // the end (index 1). A positive count puts it first. Either way the list
                        // stays ordered as start, end.
                        if(numDays < 0){
                            list.add(1, selectDateTime);
                        }else if(numDays > 0){
                            list.add(0, selectDateTime);
                        }
                    }else{
                        // With an empty list, the tap is simply the first endpoint.
                        list.add(selectDateTime);
                    }

                }else if(mSelectUnit == 2){
                    //按周选择
                    //如果list的长度达到两周，说明是重新选择第一个
                    if(list.size()>= 7*2){
                        // Fourteen entries means two weeks of seven days are already chosen, so
                        // this tap starts over.
                        list.clear();
                    }

                    //获取整个周列表
                    String strDate = selectDateTime.toString();
                    // Keeps only the first ten characters of the date4j text, the year-month-day
                    // part, and drops any time.
                    String s = strDate.substring(0,10);
                    try {
                        // Each returned string is split on '-' into year, month and day. Entry 0
                        // is taken as the first date of the tapped week.
                        String[] daysOfWeek = DateUtils.getStringDate(s);

                        String[] dateArr = daysOfWeek[0].split("-");
                        // dateTime0 is used only to compare the new week's first day with the
                        // first day already in the list.
                        DateTime dateTime0 = new DateTime(Integer.valueOf(Integer.parseInt(dateArr[0])),
                                Integer.valueOf(Integer.parseInt(dateArr[1])),
                                Integer.valueOf(Integer.parseInt(dateArr[2])), 0, 0, 0, 0);

                        // Exactly seven entries means one week is chosen, because each week added
                        // here contributes one entry per string in daysOfWeek.
                        if(list.size() == 7){
                            //选择过第一个
                            //比较两个时间的大小

                            int numDays = dateTime0.numDaysFrom(list.get(0));

                            if(numDays == 0){
                                return;
                            }

                            // Weeks whose first days are more than 91 days apart are refused, and
                            // the first week is kept.
                            if(Math.abs(numDays) > 91){
                                AppUtils.showToast(getActivity(), getResources().getString(R.string.max_week_tips));
                                return ;
                            }

                            List<DateTime> tempList = new ArrayList<DateTime>();
                            for(String dateStr : daysOfWeek){
                                String[] dateArr1 = dateStr.split("-");
                                DateTime dateTime = new DateTime(Integer.valueOf(Integer.parseInt(dateArr1[0])),
                                        Integer.valueOf(Integer.parseInt(dateArr1[1])),
                                        Integer.valueOf(Integer.parseInt(dateArr1[2])), 0, 0, 0, 0);

                                tempList.add(dateTime);
                            }

                            // A negative count means the new week is later, so it is appended.
                            // Otherwise it is put in front, which keeps the whole list in date
                            // order.
                            if(numDays < 0){
                                list.addAll(tempList);
                            }else{
                                list.addAll(0,tempList);
                            }

                        }else{
                            //未选择过一个
                            List<DateTime> tempList = new ArrayList<DateTime>();
                            for(String dateStr : daysOfWeek){
                                String[] dateArr1 = dateStr.split("-");
                                DateTime dateTime = new DateTime(Integer.valueOf(Integer.parseInt(dateArr1[0])),
                                        Integer.valueOf(Integer.parseInt(dateArr1[1])),
                                        Integer.valueOf(Integer.parseInt(dateArr1[2])), 0, 0, 0, 0);

                                tempList.add(dateTime);
                            }
                            // No week yet, so the tapped week becomes the first one.
                            list.addAll(tempList);
                        }



                    } catch (ParseException e) {
                        // If parsing fails, the list keeps its old contents, but it is still
                        // written back and redrawn below.
                        e.printStackTrace();
                    }
                }
                // Writing the list back and notifying the adapter is what makes the calendar show
                // the new selection.
                data.put("selectedDates", list);
                adapter.setCaldroidData(data);
                //刷新
                adapter.notifyDataSetChanged();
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

    /**
     * 初始化按月份选择的view
     */
    private void initMonthFragment() {
        monthFragment = new MonthFragment();
        monthFragment.setMonthListener(new MonthListener() {

            @Override
            public void onSelectMonth(int year, String month,int position) {
                MonthGridAdapter adapter = monthFragment.getAdapter();

                // Builds the key as year, month and position joined by '-'. The range checks below
                // read the year (field 0) and the position (field 2), and the OK handler later
                // parses the month (field 1).
                String currSelectMonth = year+"-"+month+"-"+position;

                List<String> list = monthFragment.getAdapter().getSelectedMonths();
                //已经选择了两个月，重新选择第一个月
                if(list.size() >= 2){
                    // Two months are already chosen, so this tap begins a new range.
                    list.clear();
                }

                if(list.size() == 1){
                    //选择过月份，则应该判断月份差
                    String firstSelectMonth = list.get(0);
                    //选择的年份
                    int firstSelectYear = Integer.parseInt(firstSelectMonth.split("-")[0]);
                    //选择的月份
                    int firstSelectMonthPos = Integer.parseInt(firstSelectMonth.split("-")[2]);

                    // Tapping the month already chosen leaves just that month in the list and
                    // redraws.
                    if(currSelectMonth.equals(firstSelectMonth)){
                        //是选择的同一个月，则需要把它加入list中
                        list.clear();
                        list.add(0,currSelectMonth);

                        adapter.setSelectMonths(list,false);
                        return ;
                    }

                    // An earlier year is accepted only if it is the year just before and its
                    // position is greater. For example, with first pick year Y at position 3, year
                    // Y-1 at position 5 is accepted and put first, while Y-1 at position 3 is
                    // refused.
                    if(year < firstSelectYear){
                        //如果选择的年份小于第一个选择的年份，则
                        if(year < firstSelectYear - 1 || position <= firstSelectMonthPos){
                            AppUtils.showToast(getActivity(), getResources().getString(R.string.max_month_tips));
                            return ;
                        }
                        list.add(0,currSelectMonth);
                    }else if(year == firstSelectYear){
                        //如果年份相等
                        if(position < firstSelectMonthPos){
                            // In the same year the list is kept in order of position, so an
                            // earlier month goes in front.
                            list.add(0,currSelectMonth);
                        }else{
                            list.add(currSelectMonth);
                        }
                    }else{
                        // Mirror of the earlier-year rule. Year Y+1 is accepted only at a position
                        // smaller than the first pick's position, and is appended.
                        if(year > firstSelectYear + 1 || position >= firstSelectMonthPos){
                            AppUtils.showToast(getActivity(), getResources().getString(R.string.max_month_tips));
                            return ;
                        }
                        list.add(currSelectMonth);
                    }
                }else{
                    // The first month chosen simply opens the list.
                    list.add(currSelectMonth);
                }
                // The adapter receives the updated list so the grid can redraw the chosen months.
                adapter.setSelectMonths(list,false);
            }

            @Override
            public void onChangeYear(int year) {

            }
        });
    }

    private void findViews(View view) {
        // The OK button and the three tabs all go to onClick on this fragment.
        view.findViewById(R.id.btn_ok).setOnClickListener(this);

        mTabDay = (TextView) view.findViewById(R.id.tab_day);
        mTabWeek = (TextView) view.findViewById(R.id.tab_week);
        mTabMonth = (TextView) view.findViewById(R.id.tab_month);
        mTextTips = (TextView) view.findViewById(R.id.text_tips);

        // The screen opens on the day unit, which matches the default value of mSelectUnit.
        mTabDay.setSelected(true);
        mTabMonth.setSelected(false);

        mTabDay.setOnClickListener(this);
        mTabWeek.setOnClickListener(this);
        mTabMonth.setOnClickListener(this);

        mTabDay.setTextColor(selectColor);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_ok:
                MobclickAgent.onEvent(getActivity(), "query_select_date_ok");
                ArrayList<DateTime> list = null;
                // Day and week picks are both read from the calendar adapter's selectedDates list.
                if(mSelectUnit == 1 ||
                        mSelectUnit == 2){
                    // Reads the adapter of the page shown now, the same lookup onSelectDate uses.
                    int pos = caldroidFragment.getCurrentVirtualPosition();
                    CaldroidGridAdapter adapter = ((CaldroidGridAdapter)caldroidFragment.getDatePagerAdapters().get(pos));

                    final HashMap<String, Object> data = adapter.getCaldroidData();
                    list = (ArrayList<DateTime>) data.get("selectedDates");
                    MainActivity mainAct = ((MainActivity)(IFragmentActivity)getActivity());
                    QueryFragment fg = (QueryFragment) mainAct.findFrag(QueryFragment.TAG);
                    // If nothing was tapped, today is sent as a single day.
                    if(list.size() == 0){
                        //default is today
                        DateTime currDateTime = CalendarHelper.convertDateToDateTime(new Date());
                        list.add(currDateTime);
                    }

                    //通知靠左侧实现数据加载
                    fg.setSelectDateTime(list,mSelectUnit);
                    //关闭当前页面
                    mainAct.back();
                }else{
                    //number of months selected
                    MonthGridAdapter adapter = monthFragment.getAdapter();
                    List<String> monthList = adapter.getSelectedMonths();
                    int size = monthList.size();
                    // With no month chosen, OK does nothing and the screen stays open.
                    if(size == 0){
                        return ;
                    }

                    MainActivity mainAct = ((MainActivity)(IFragmentActivity)getActivity());
                    QueryFragment fg = (QueryFragment) mainAct.findFrag(QueryFragment.TAG);
                    list = new ArrayList<DateTime>();
                    if(size == 1){
                        String monStr = monthList.get(0);
                        String[] arr = monStr.split("-");
                        // Drops the last character of the month field and pads a single digit with
                        // a zero. For example, a month field of "7" plus one trailing character
                        // becomes "07", which gives the first day of that month, year-07-01.
                        String month = arr[1].substring(0,arr[1].length() - 1);
                        if(month.length() == 1){
                            month = "0"+month;
                        }
                        DateTime dateTime = new DateTime(arr[0]+"-"+month+"-"+"01");
                        list.add(dateTime);

                    }else{
                        // With two months, each key is turned into the first day of its month in
                        // the same way, and the list order is kept.
                        for(String monStr : monthList){
                            String[] arr = monStr.split("-");
                            String month = arr[1].substring(0,arr[1].length() - 1);

                            if(month.length() == 1){
                                month = "0"+month;
                            }
                            DateTime dateTime = new DateTime(arr[0]+"-"+month+"-"+"01");
                            list.add(dateTime);
                        }
                    }

                    //通知靠左侧实现数据加载
                    fg.setSelectDateTime(list, mSelectUnit);

                    //关闭当前页面
                    mainAct.back();
                }

                break;
            case R.id.tab_day:
            case R.id.tab_week:
                // 按日与按周共用日历，只是选择的单位不同
                boolean week = v.getId() == R.id.tab_week;
                MobclickAgent.onEvent(getActivity(), week ? "query_select_date_week" : "query_select_date_day");
                mTextTips.setText(week ? R.string.report_week_unit_tips : R.string.day_unit_tips);

                mTabDay.setSelected(!week);
                mTabDay.setTextColor(week ? normalColor : selectColor);
                mTabWeek.setSelected(week);
                mTabWeek.setTextColor(week ? selectColor : normalColor);

                mTabMonth.setSelected(false);
                mTabMonth.setTextColor(normalColor);

                FragmentTransaction transaction = null;
                // The calendar only needs to be put back if months were showing. Day-to-week
                // switches keep the same fragment.
                if(mSelectUnit == 3){
                    transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.calendar,caldroidFragment);
                    transaction.commit();
                }

                // The unit is changed only after the container check above, which depends on the
                // old value.
                mSelectUnit = week ? 2 : 1;

                // Switching to days or weeks always drops any earlier day or week selection.
                caldroidFragment.clearSelectedDates();
                caldroidFragment.refreshView();

                break;
            case R.id.tab_month:
                MobclickAgent.onEvent(getActivity(), "query_select_date_month");

                mTextTips.setText(R.string.month_unit_tips);

                mTabMonth.setSelected(true);
                mTabMonth.setTextColor(selectColor);

                mTabDay.setSelected(false);
                mTabDay.setTextColor(normalColor);
                mTabWeek.setSelected(false);
                mTabWeek.setTextColor(normalColor);

                FragmentTransaction monthTransaction = null;

                // The month grid is swapped in only when the calendar is showing, so tapping the
                // month tab again does not replace it a second time.
                if(mSelectUnit == 1 ||
                        mSelectUnit == 2){
                    monthTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    monthTransaction.replace(R.id.calendar,monthFragment);
                    monthTransaction.commit();
                }

                // Set after the swap check, which reads the previous unit.
                mSelectUnit = 3;

                break;
        }
    }

    @Override
    protected void onShow() {
        ((IFragmentActivity)getActivity()).onFragmentShow(38);
    }
}
