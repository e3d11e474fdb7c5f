/*
 * Builds a weekly chart strip: a WeekView above a divider and seven white labels taken from texts.
 * Each label is one seventh of the screen width minus 20dp, so the whole week fits without
 * scrolling. setCurrenTime turns every label white, colours the chosen day green and passes the
 * position to the WeekView. setData forwards both arrays to it.
 */
package com.solrinix.ec.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvebex.R;

public class ChartViewWeek extends FrameLayout
{
    private WeekView wv;
    private LinearLayout llText;
    
    private int eachWidth;
    private float density;
    
    public ChartViewWeek(final Context context)
    {
        super(context);
        initial(context);
    }
    
    public ChartViewWeek(final Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initial(context);
    }
    
    public ChartViewWeek(final Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initial(context);
    }
    
    private LinearLayout container;
    /**
     * Field initializers run after the superclass constructor and before the constructor body
     * calls initial(). So the resources can be read here, and the labels exist by the time
     * initial() uses them.
     */
    private String[] texts = { getResources().getString(R.string.home_mon), 
    		getResources().getString(R.string.home_tue), getResources().getString(R.string.home_wen), 
    		getResources().getString(R.string.home_thur), getResources().getString(R.string.home_fri), 
    		getResources().getString(R.string.home_sat), getResources().getString(R.string.home_sun) };
    
    void initial(final Context context)
    {
    	density = getResources().getDisplayMetrics().density;
    	int width = (int) (getResources().getDisplayMetrics().widthPixels - 20 * density);
        // The row is exactly one screen-width wide. Integer division can leave up to 6 px unused:
        // 1020/7 = 145 per label fills 1015.
        int totalWidth = width;
        int textWidth = width / 7;
        eachWidth = textWidth;
        container = new LinearLayout(context);
        container.setBackgroundColor(0);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(lp);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);
        
        wv = new WeekView(context);
        llText = new LinearLayout(context);
        LinearLayout.LayoutParams llTextLp = new LinearLayout.LayoutParams(totalWidth, (int) (30 * density));
        llText.setLayoutParams(llTextLp);
        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(textWidth, LayoutParams.MATCH_PARENT);
        // Adds one label per entry of texts, in order, so child index i is the day at texts[i].
        for (int i = 0; i < 7; i++)
        {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(12);
            tv.setText(texts[i]);
            tv.setLayoutParams(textLp);
            llText.addView(tv);
        }
        container.addView(wv);
        View view = new View(context);
        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (1 * density));
        view.setLayoutParams(viewParams);
        view.setBackgroundColor(getResources().getColor(R.color.chart_gray));
        container.addView(view);
        container.addView(llText);
    }
    
    public void setCurrenTime(int position)
    {
        // Resets every label before highlighting, so only one day stays green.
        for (int i = 0; i < llText.getChildCount(); i++)
        {
            TextView view = (TextView) llText.getChildAt(i);
            view.setTextColor(Color.WHITE);
        }
        // The position must be 0–6; any other value leaves tv null.
        TextView tv = (TextView) llText.getChildAt(position);
        tv.setTextColor(getResources().getColor(R.color.chart_green));
        wv.setCurrentPosition(position);
    }
    
    /**
     * Both arrays go straight to the WeekView without checks.
     */
    public void setData(int[] today, int[] lastWeek)
    {
    	wv.setData(today, lastWeek);
    }
}
