/*
 * Shows a single-choice list of Friends. Each row has a name, a picture chosen by role code 1, 2
 * or 3, and a tick that appears only on the selected row. setSelectPosition stores the choice and
 * refreshes the list, and getSelectPosition reads it back.
 */
package com.solrinix.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.bean.role.Friends;

import java.util.List;

public class SelectFriendListAdapter extends BaseAdapter {

	private List<Friends> data;
	private LayoutInflater inflater;
	
	/**
	 * -1 means nothing is selected, so no row shows the tick at the start.
	 */
	private int selectPosition = -1;

	
	/**
	 * 构造函数
	 */
	public SelectFriendListAdapter(List<Friends> data, Context context) {
		this.data = data;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount(){
		return data.size();
	}

	@Override
	public Object getItem(int position){
		return data.get(position);
	}

	@Override
	public long getItemId(int position){
		return position;
	}
	
	public int getSelectPosition(){
		return selectPosition;
	}
	
	public void setSelectPosition(int position){
		selectPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent){
		ViewHolder vh = null;
		if (view == null){
			vh = new ViewHolder();
			view = inflater.inflate(R.layout.select_friends_list_item, null);
			vh.textName = (TextView) view.findViewById(R.id.friends_list_item_tv_name);
			vh.srl = (RelativeLayout) view.findViewById(R.id.friends_list_item_rl_main);
			vh.iv = (ImageView) view.findViewById(R.id.friends_list_item_iv_photo);
			vh.ivSelect = (ImageView)view.findViewById(R.id.iv_select);
			view.setTag(vh);
		}else{
			vh = (ViewHolder) view.getTag();
			// A recycled view whose holder has no srl is not reused; a new row is inflated and
			// tagged in its place.
			if(vh.srl==null){
				  vh = new ViewHolder();
				  view = inflater.inflate(R.layout.friends_list_item, null);
				  vh.textName = (TextView) view.findViewById(R.id.friends_list_item_tv_name);
				  vh.srl = (RelativeLayout) view.findViewById(R.id.friends_list_item_rl_main);
				  vh.iv = (ImageView) view.findViewById(R.id.friends_list_item_iv_photo);
				  vh.ivSelect = (ImageView)view.findViewById(R.id.iv_select);
				  view.setTag(vh);
 			}
		}
		vh.textName.setText(data.get(position).getName());
		// A role other than 1, 2 or 3 leaves the image as it was, so a recycled row keeps whatever
		// picture it last showed.
		if(data.get(position).getRole()==1){
			vh.iv.setImageResource(R.drawable.meb_sg_pic);
		}else if(data.get(position).getRole()==2){
			vh.iv.setImageResource(R.drawable.meb_gl_pic);
		}else if(data.get(position).getRole()==3){
			vh.iv.setImageResource(R.drawable.meb_nm_pic);
		}
		// Visibility is set both ways because a recycled row may still carry the tick from another
		// position.
		if(position==selectPosition){
			vh.ivSelect.setVisibility(View.VISIBLE);
		}else{
			vh.ivSelect.setVisibility(View.GONE);
		}
		return view;
	}

	private class ViewHolder{
		TextView textName;
		RelativeLayout srl;
		ImageView iv;
		ImageView ivSelect;
	}

}
