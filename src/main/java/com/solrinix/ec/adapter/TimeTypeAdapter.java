/*
 * Pages through a caller's list of views and labels each one with its time range in the center and
 * the neighbouring ranges on the sides, in the order week, day, month.
 */
package com.solrinix.ec.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.utils.UIUtils;

import java.util.List;

public class TimeTypeAdapter extends PagerAdapter {

    
    private List<View> mNaviViews;
    /**
     * Three labels read when the adapter is built; the page position indexes them, so the view
     * list must hold at most three pages.
     */
    private String[] timeTypes = new String[] {
    		UIUtils.getString(R.string.tab_week),UIUtils.getString(R.string.tab_day),UIUtils.getString(R.string.tab_month)
    };
    
    public TimeTypeAdapter(List<View> mNaviViews) {
        super();
        this.mNaviViews = mNaviViews;
    }

    @Override
    public int getCount() {
        return mNaviViews.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mNaviViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = mNaviViews.get(position);
        TextView leftText = (TextView)v.findViewById(R.id.text_type_left); 
        TextView centerText = (TextView)v.findViewById(R.id.text_type_center); 
        TextView rightText = (TextView)v.findViewById(R.id.text_type_right); 
        centerText.setText(timeTypes[position]);
        // Example: page 0 gets an empty left label, week in the center and day on the right; page
        // 2 gets day, month and an empty right label.
        if (position>0) {
        leftText.setText(timeTypes[position-1]);
        }else {
			leftText.setText("");
		}
        
        if (position<timeTypes.length-1) {
        rightText.setText(timeTypes[position+1]);
        }else {
        	 rightText.setText("");
		}
        // The view itself serves as the page key, which is why isViewFromObject compares by
        // identity.
        container.addView(mNaviViews.get(position), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        return mNaviViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}
