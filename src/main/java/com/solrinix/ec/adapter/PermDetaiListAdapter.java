/*
 * Lists Privileges entries through SimpleTextListAdapter, with each item's getName() as the row
 * text.
 */
package com.solrinix.ec.adapter;

import android.content.Context;

import com.solrinix.ec.bean.role.Privileges;

import java.util.List;

/**
 * 角色包含的权限列表, 每行显示权限名称。
 */
public class PermDetaiListAdapter extends SimpleTextListAdapter<Privileges> {

	public PermDetaiListAdapter(List<Privileges> data, Context context) {
		super(data, context);
	}

	@Override
	String getText(Privileges item) {
		return item.getName();
	}
}
