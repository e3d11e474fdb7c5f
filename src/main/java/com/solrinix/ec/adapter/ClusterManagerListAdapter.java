/*
 * Lists NewShopListNode entries through SimpleTextListAdapter, with each item's getName() as the
 * row text.
 */
package com.solrinix.ec.adapter;

import android.content.Context;

import com.solrinix.ec.bean.shop.NewShopListNode;

import java.util.List;

/**
 * 我的群组列表, 每行显示群组名称。
 */
public class ClusterManagerListAdapter extends SimpleTextListAdapter<NewShopListNode> {

	public ClusterManagerListAdapter(List<NewShopListNode> data, Context context) {
		super(data, context);
	}

	@Override
	String getText(NewShopListNode item) {
		return item.getName();
	}
}
