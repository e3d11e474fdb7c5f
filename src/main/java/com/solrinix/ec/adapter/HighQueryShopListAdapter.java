/*
 * Shows shop names, each wrapped in a SlideView that can slide open to reveal a delete control.
 * Every row shares one delete click listener and one slide listener. The delete control's tag
 * carries the row position so the shared listener can tell which shop was tapped. Each bind stores
 * the SlideView in its ShopItem and resets the slide state, so a recycled view never shows up
 * already open.
 */
package com.solrinix.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.bean.shop.ShopListNode;
import com.solrinix.ec.ui.view.ShopItem;
import com.solrinix.ec.ui.view.SlideView;

import java.util.List;

public class HighQueryShopListAdapter extends BaseAdapter
{
	private Context mContext;
    private LayoutInflater mInflater;
    private View.OnClickListener mDeleteBtnClickListener;
    private SlideView.OnSlideListener mOnSlideListener;

    private List<ShopItem> mData;

    public HighQueryShopListAdapter(Context context, List<ShopItem> objects)
    {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mData = objects;
    }
    
    public void addItem(ShopItem item)
    {
    	mData.add(item);
    	this.notifyDataSetChanged();
    }

    /**
     * The slide listener is attached only when a new SlideView is created, so it must be set
     * before the list first draws its rows.
     */
    public void setOnSlideListener(SlideView.OnSlideListener onSlideListener)
    {
        mOnSlideListener = onSlideListener;
    }

    public void setDeleteClickListener(View.OnClickListener onDeleteBtnClickListener)
    {
        mDeleteBtnClickListener = onDeleteBtnClickListener;
    }

    @Override
    public int getCount()
    {
        return mData.size();
    }

    @Override
    public Object getItem(int position)
    {
        return mData.get(position);
    }
    
    /**
     * Unlike addItem, removal does not refresh the list, so the caller must call
     * notifyDataSetChanged afterwards.
     */
    public void removeItem(int position) {
    	mData.remove(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Every row view is built here as a SlideView, which makes this cast hold for recycled
        // views.
        SlideView slideView = (SlideView) convertView;

        ViewHolder holder = null;

        if (slideView == null)
        {
            View itemView = mInflater.inflate(R.layout.high_query_shop_list_item, null);

            slideView = new SlideView(mContext);
            slideView.setContentView(itemView);

            holder = new ViewHolder(slideView);
            slideView.setOnSlideListener(mOnSlideListener);
            slideView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) slideView.getTag();
        }
        ShopItem shopItem = (ShopItem) mData.get(position);
        ShopListNode shop = shopItem.shop;
        // The ShopItem keeps the SlideView currently showing it. After recycling, an earlier
        // ShopItem may still point at this same view.
        shopItem.slideView = slideView;
        // Scrolling back to 0,0 and resetting the status closes any slide left open by the row
        // that used this view before.
        shopItem.slideView.scrollTo(0, 0);
        shopItem.slideView.resetSlideStatus();
        slideView.setItemBackground(R.drawable.message_list_item_bg);

        holder.name.setText(shop.getName());
        holder.deleteView.setOnClickListener(mDeleteBtnClickListener);
        // The position is rebound on every bind because a recycled view now stands for a different
        // row. The shared delete listener reads it back with getTag.
        holder.deleteView.setTag(position);

        return slideView;
    }

    private static class ViewHolder
    {
        public TextView name;
        public View deleteView;

        ViewHolder(View view)
        {
            name = (TextView) view.findViewById(R.id.text_shop_name);
            deleteView = view.findViewById(R.id.holder);
        }
    }
    
}
