/*
 * Lists AccountPurview entries through SimpleTextListAdapter, with each item's getPurview() as the
 * row text.
 */
package com.solrinix.ec.adapter;

import android.content.Context;

import com.solrinix.ec.bean.perm.AccountPurview;

import java.util.List;

/**
 * 被授权人拥有的权限列表, 每行显示权限名称。
 */
public class PurviewListAdapter extends SimpleTextListAdapter<AccountPurview> {

	public PurviewListAdapter(List<AccountPurview> data, Context context) {
		super(data, context);
	}

	@Override
	String getText(AccountPurview item) {
		return item.getPurview();
	}
}
