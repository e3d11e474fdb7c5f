/*
 * Supplies Role names to a wheel picker; the wheel library's text adapter draws each item from
 * text_wheel_layout and puts the name in its wheel_text view.
 */
package com.solrinix.ec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixvebex.R;
import com.solrinix.ec.bean.role.Role;

import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class RoleWheelViewAdapter extends AbstractWheelTextAdapter {

	private List<Role> mRoleList;
	
	public RoleWheelViewAdapter(Context context, List<Role> roleList) {
		super(context, R.layout.text_wheel_layout, NO_RESOURCE);
		this.mRoleList = roleList;
		setItemTextResource(R.id.wheel_text);
	}
	
	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		View view = super.getItem(index, cachedView, parent);
		return view;
	}

	@Override
	public int getItemsCount() {
		// A null list gives an empty wheel instead of failing.
		return mRoleList != null ? mRoleList.size() : 0;
	}

	@Override
	protected CharSequence getItemText(int index) {
		// A null list or an index past the end yields an empty string, so the wheel can still draw
		// a blank item.
		return mRoleList != null && index < mRoleList.size() ? mRoleList.get(index).getName() : "";
	}

}
