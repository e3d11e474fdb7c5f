/*
 * Builds an hourly chart strip: a DayView on top, a divider one density unit high, and a row of 25
 * labels from 00:00 to 23:59. Each label is one seventh of the screen width minus 20dp, so about
 * seven hours fit on screen. The strip must sit two levels inside a CustomHScrollView, which
 * setCurrenTime scrolls to keep the chosen hour near the middle. setCurrenTime also recolours the
 * labels and passes the position to the DayView, and setData forwards both arrays to it.
 */
package com.solrinix.ec.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldroid.R;

public class ChartView extends FrameLayout
{
    private DayView dv;
    private LinearLayout llText;
    
    /**
     * The width of one label in pixels, used as the step when working out scroll positions.
     */
    private int eachWidth;
    private float density;
    
    public ChartView(final Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initial(context);
    }
    
    public ChartView(final Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initial(context);
    }
    
    public ChartView(final Context context)
    {
        super(context);
        initial(context);
    }
    
    private LinearLayout container;
    
    void initial(final Context context)
    {
        density = getResources().getDisplayMetrics().density;
        // Example: a 1080 px screen at density 3 gives width 1020 and textWidth 145. totalWidth is
        // 25*1020/7 = 3642, computed by multiplying first to limit integer rounding.
        int width = (int) (getResources().getDisplayMetrics().widthPixels - 20 * density);
        int totalWidth = 25 * width / 7;
        int textWidth = width / 7;
        eachWidth = textWidth;
        container = new LinearLayout(context);
        container.setBackgroundColor(0);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(lp);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);
        
        dv = new DayView(context);
        llText = new LinearLayout(context);
        LinearLayout.LayoutParams llTextLp = new LinearLayout.LayoutParams(totalWidth, (int) (30 * density));
        llText.setLayoutParams(llTextLp);
        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(textWidth, LayoutParams.MATCH_PARENT);
        // i runs from 0 to 24 inclusive, giving 25 labels. The last one reads 23:59 rather than
        // 24:00.
        for (int i = 0; i <= 24; i++)
        {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(context.getResources().getColor(R.color.text_color));
            tv.setTextSize(12);
            // Pads one-digit hours with a zero so every label has the HH:00 form.
            if (i < 10)
            {
                tv.setText("0" + i + ":00");
            } 
            else if (i == 24)
            {
                tv.setText("23:59");
            }
            else 
            {
                tv.setText(i + ":00");
            }
            tv.setLayoutParams(textLp);
            llText.addView(tv);
        }
        container.addView(dv);
        View view = new View(context);
        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (1 * density));
        view.setLayoutParams(viewParams);
        view.setBackgroundColor(getResources().getColor(R.color.divider_color));
        container.addView(view);
        container.addView(llText);
    }
    
    public void setCurrenTime(int position)
    {
        // The view must be attached, and its grandparent must be a CustomHScrollView; otherwise
        // getParent() or the cast fails.
        CustomHScrollView csv = (CustomHScrollView) ((CustomHScrollView) getParent().getParent());
        // Clamps the scroll at both ends. Positions 0–2 scroll to 0, and positions above 20 scroll
        // to 18 labels, 2610 px with 145 px labels. Otherwise position 10 gives 7*145+72 = 1087.
        if (position < 3)
        {
            scrollTo(csv, 0);
        } 
        else if (position > 20)
        {
            scrollTo(csv, eachWidth * 18);
        } 
        else
        {
            scrollTo(csv, (position - 3) * eachWidth + eachWidth / 2);
        }
        // Every label is reset before one is highlighted, so only the current hour stands out.
        for (int i = 0; i < llText.getChildCount(); i++)
        {
            TextView view = (TextView) llText.getChildAt(i);
            view.setTextColor(getResources().getColor(R.color.text_color));
        }
        // The position must be 0–24, since getChildAt returns null outside the label range.
        TextView tv = (TextView) llText.getChildAt(position);
        tv.setTextColor(getResources().getColor(com.ixvebex.R.color.title_color));
        dv.setCurrentPosition(position);
    }
    
    public void setData(int[] today, int[] lastWeek)
    {
        dv.setData(today, lastWeek);
    }
    
    /**
     * Posting puts the smooth scroll on the scroll view's message queue, after work already queued
     * there such as a pending layout, rather than running it during this call.
     */
    void scrollTo(final CustomHScrollView csv, final int i)
    {
        csv.post(new Runnable()
        {
            public void run()
            {
                csv.smoothScrollTo(i, 0);
            }
        });
    }
}
