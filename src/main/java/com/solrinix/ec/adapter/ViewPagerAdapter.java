/*
 * Pages through a list of views supplied by the caller. Each page adds its view to the container
 * at full size and uses that view as its key, and destroying a page removes the same view. A view
 * must have no other parent when its page is instantiated.
 */
package com.solrinix.ec.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private List<View> mNaviViews;

    public ViewPagerAdapter(List<View> mNaviViews) {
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
        container.addView(mNaviViews.get(position), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        return mNaviViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Identity match, since instantiateItem returns the view itself as the key.
        return arg0 == arg1;
    }
}
