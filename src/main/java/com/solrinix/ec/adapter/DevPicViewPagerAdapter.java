/*
 * Backs a pager of picture pages, each inflated from the same snapshot layout. Pages are filled
 * either with bitmaps set directly or with up to three URLs. In URL mode each image is loaded
 * through Volley's image loader when its page is instantiated. Each accepted set call appends one
 * page, so the page count equals the number of such calls since the last clear.
 */
package com.solrinix.ec.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.ixvebex.R;
import com.solrinix.ec.net.ECVolley;

import java.util.ArrayList;
import java.util.List;

public class DevPicViewPagerAdapter extends PagerAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<View> itemViews;
	/**
	 * Must be switched on with setLoadByUrl before setImageViewUrl, since that call allocates the
	 * URL slots.
	 */
	private boolean loadByUrl;
	private String[] urlArray;

	public DevPicViewPagerAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		itemViews = new ArrayList<View>();
	}

	public void setLoadByUrl(boolean isLoadByUrl)
	{
		this.loadByUrl = isLoadByUrl;

		if (loadByUrl)
			urlArray = new String[3]; // fixed length of 3
	}

	public void clear() {
		itemViews.clear();
		notifyDataSetChanged();
	}

	/**
	 * Appends a page and then looks up the page at index, so index must not exceed the new last
	 * position. For example, calling setBitmap(0, a) and then setBitmap(1, b) fills pages 0 and 1
	 * in order.
	 */
	public void setBitmap(int index, Bitmap bitmap) {
		itemViews.add(inflater.inflate(R.layout.snap_picture_item, null));	
		ImageView iv = (ImageView)itemViews.get(index).findViewById(R.id.snap_imageview);
		iv.setImageBitmap(bitmap);
		notifyDataSetChanged();
	}

	public ImageView getItemImageView() {
		// Returns the image view of the first page, or null when there are no pages.
		if (itemViews.size() > 0)
			return (ImageView) itemViews.get(0).findViewById(R.id.snap_imageview);
		else
			return null;
	}

	public void setImageViewUrl(int index, String picURL) {
		// Only indexes 0 to 2 are accepted; any other index is ignored without adding a page.
		if (index < 3 && index >= 0) {
			itemViews.add(inflater.inflate(R.layout.snap_picture_item, null));	
			urlArray[index] = picURL;
		}
	}

	@Override
	public int getCount() {
		return itemViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so an identity comparison is enough.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup view, int position, Object object) {
		view.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The stored view is added to the container, and destroyItem removes it again, so pages
		// are reused and never re-inflated.
		container.addView(itemViews.get(position));

		if (loadByUrl) {
			ImageView imageView = (ImageView) itemViews.get(position).findViewById(R.id.snap_imageview);
			// Both placeholder resource ids are 0, so no default or error image is shown while
			// loading.
			ImageLoader.ImageListener listener = ImageLoader.getImageListener(imageView, 0, 0);
			
			// Positions beyond the three URL slots, or slots never set, keep whatever image the
			// page already has.
			if (position < urlArray.length && urlArray[position] != null)
				ECVolley.getImageLoader().get(urlArray[position], listener);
		}		

		return itemViews.get(position);
	}	
}
