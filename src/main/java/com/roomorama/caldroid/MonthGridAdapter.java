/*
 * Renders a fixed twelve-cell month grid for one displayed year and styles each cell as selected,
 * inside a selected range, today's month or normal. The selection is a list of "year-name-index"
 * keys set through setSelectMonths, which also indexes them into selectedMonthMap so getView can
 * find a cell's key and its place in the list. One key means a single month; two keys mean a start
 * and an end, and getView shades the months between them by parsing the year and index back out of
 * the keys. The owner must call setCurrYear whenever the shown year changes, since the keys and
 * range checks compare against it.
 */
package com.roomorama.caldroid;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldroid.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class MonthGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<String> monthList;

    /**
     * Held by reference: setSelectMonths stores the caller's list and getSelectedMonths hands it
     * back, so edits made outside are not reflected in selectedMonthMap.
     */
    protected List<String> selectedMonths = new ArrayList<>();
    /**
     * Maps each selection key to its index in selectedMonths; when two are set, 0 is the start and
     * 1 the end.
     */
    private HashMap<String, Integer> selectedMonthMap = new HashMap<>();

    private int mCurrYear;

    private int mCurrMonth;
    /**
     * Matters only when a single month is selected, where it lets today's selected month keep the
     * today style.
     */
    private boolean isFirst = true;
    private Resources resources;
    /**
     * The year when the adapter was built, used with mCurrMonth to recognise today's month;
     * mCurrYear is the year on screen.
     */
    private int year;

    public MonthGridAdapter(List<String> monthList, Context context, int currentMonth) {
        this.monthList = monthList;
        mCurrMonth = currentMonth;
        this.inflater = LayoutInflater.from(context);
        resources = context.getResources();
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
    }

    public void setCurrYear(int year) {
        this.mCurrYear = year;
    }

    @Override
    public int getCount() {

        // Fixed at 12, so monthList must hold at least 12 names or the monthList.get call in
        // getView fails.
        return 12;
    }

    public void clearSelectMonths() {
        // Leaves selectedMonthMap stale, which does no harm because getView reads the map only
        // while this list is non-empty; the grid is not redrawn until notifyDataSetChanged runs.
        selectedMonths.clear();
    }

    public List<String> getSelectedMonths() {

        return selectedMonths;
    }

    public void setSelectMonths(List<String> selectedMonths, boolean isFirst) {
        this.selectedMonths = selectedMonths;
        this.isFirst = isFirst;
        // A null list keeps the old map, but getView treats null as no selection.
        if (this.selectedMonths != null) {
            selectedMonthMap.clear();

            for (int i = 0; i < selectedMonths.size(); i++) {
                selectedMonthMap.put(selectedMonths.get(i), i);
            }

        }
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.month_grid_cell, null);

            holder.tv1 = (TextView) convertView.findViewById(R.id.tv_cell);
            holder.tv2 = (TextView) convertView.findViewById(R.id.tv_start_end);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String txt = monthList.get(position);
        holder.tv1.setText(txt);
        //选一个月的时候，第一个是单选的样式，第二个是范围选择的样式

        if (selectedMonths != null && selectedMonths.size() > 0) {
            // Builds the same key format the caller uses, so a hit means this cell's year, name
            // and position all match one selected entry.
            Integer index = selectedMonthMap.get(mCurrYear + "-"+txt + "-" + position);
            System.out.println("----test---" + mCurrYear + "-"+txt + ",index=" + index);
            if (index != null) {
                convertView.setBackgroundResource(R.color.select_cell_bg_color);
                holder.tv1.setTextColor(resources.getColor(R.color.select_txt_color));
                // With two entries, the matched index picks the label: 0 marks the start and 1 the
                // end.
                if (selectedMonths.size() == 2) {
                    if (index == 0) {
                        holder.tv2.setVisibility(View.VISIBLE);
                        holder.tv2.setText("起");
                    } else {
                        holder.tv2.setVisibility(View.VISIBLE);
                        holder.tv2.setText("止");
                    }
                } else {
                    holder.tv2.setVisibility(View.INVISIBLE);
                }

                // Today's style wins over the selection style only for the initial single pick
                // made with isFirst true.
                if (selectedMonths.size() == 1 && mCurrMonth == position && year == mCurrYear && isFirst) {
                        convertView.setBackgroundResource(R.drawable.cell_today_bg);
                		holder.tv1.setTextColor(resources.getColor(R.color.edit_blue));
                }
            } else {
                holder.tv2.setVisibility(View.INVISIBLE);
                if (selectedMonths.size() == 2) {

                    // Fields 0 and 2 of each key are the year and the 0-based position; the middle
                    // name is not used.
                    String[] startSelectMonthStr = selectedMonths.get(0).split("-");
                    String[] endSelectMonthStr = selectedMonths.get(1).split("-");

                    int startSelectYear = Integer.parseInt(startSelectMonthStr[0]);
                    int endSelectYear = Integer.parseInt(endSelectMonthStr[0]);

                    int startPos = Integer.parseInt(startSelectMonthStr[2]);
                    int endPos = Integer.parseInt(endSelectMonthStr[2]);
                    //如果起始年和结束年是相同的年
                    if (startSelectYear == endSelectYear) {
                        // Both endpoints already matched the map above, so this shades only the
                        // months strictly between them; for example, start 2 and end 5 shades
                        // positions 3 and 4.
                        if (position > startPos && position <= endPos) {
                            convertView.setBackgroundResource(R.color.select_cell_bg_color);
                            holder.tv1.setTextColor(resources.getColor(R.color.select_txt_color));
                        } else {
                            convertView.setBackgroundResource(R.color.normal_cell_bg_color);
                            holder.tv1.setTextColor(resources.getColor(R.color.normal_txt_color));
                        }
                    } else {
                        //两个选择年不等时，就会可能有跨年的情况
                        if (mCurrYear == startSelectYear) {
                            // In the start year, months after the start are in range; in the end
                            // year, months before the end are; years between show all, others none.
                            if (position > startPos) {
                                convertView.setBackgroundResource(R.color.select_cell_bg_color);
                                holder.tv1.setTextColor(resources.getColor(R.color.select_txt_color));
                            } else {
                                convertView.setBackgroundResource(R.color.normal_cell_bg_color);
                                holder.tv1.setTextColor(resources.getColor(R.color.normal_txt_color));
                            }
                        } else if (mCurrYear == endSelectYear) {
                            if (position < endPos) {
                                convertView.setBackgroundResource(R.color.select_cell_bg_color);
                                holder.tv1.setTextColor(resources.getColor(R.color.select_txt_color));
                            } else {
                                convertView.setBackgroundResource(R.color.normal_cell_bg_color);
                                holder.tv1.setTextColor(resources.getColor(R.color.normal_txt_color));
                            }
                        } else if (mCurrYear > startSelectYear && mCurrYear < endSelectYear) {
                            convertView.setBackgroundResource(R.color.select_cell_bg_color);
                            holder.tv1.setTextColor(resources.getColor(R.color.select_txt_color));
                        } else {
                            convertView.setBackgroundResource(R.color.normal_cell_bg_color);
                            holder.tv1.setTextColor(resources.getColor(R.color.normal_txt_color));
                        }
                    }
                } else {
                    convertView.setBackgroundResource(R.color.normal_cell_bg_color);
                    holder.tv1.setTextColor(resources.getColor(R.color.normal_txt_color));
                }

                // Unlike the matched branch, the today style here applies without checking isFirst
                // and overrides any range shading.
                if (mCurrMonth == position && year == mCurrYear) {
                    convertView.setBackgroundResource(R.drawable.cell_today_bg);
            		holder.tv1.setTextColor(resources.getColor(R.color.edit_blue));
                }
            }

        } else {
            holder.tv2.setVisibility(View.INVISIBLE);
            // With nothing selected, only today's month is marked.
            if (mCurrMonth == position && year == mCurrYear) {
                convertView.setBackgroundResource(R.drawable.cell_today_bg);
        		holder.tv1.setTextColor(resources.getColor(R.color.edit_blue));
            } else {
                convertView.setBackgroundResource(R.color.normal_cell_bg_color);
                holder.tv1.setTextColor(resources.getColor(R.color.normal_txt_color));

            }
        }

        return convertView;
    }

    /**
     * Caches the cell's two text views in the view tag so recycled cells skip findViewById; tv2
     * holds the start or end label.
     */
    class ViewHolder {
        TextView tv1;
        TextView tv2;
    }
}
