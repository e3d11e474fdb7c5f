/*
 * Lists NewShopListNode entries through SimpleTextListAdapter, with each item's getGroupname() as
 * the row text.
 */
package com.solrinix.ec.adapter;

import android.content.Context;

import com.solrinix.ec.bean.shop.NewShopListNode;

import java.util.List;

/**
 * 店铺在群组中所属的分组列表, 每行显示分组名称。
 */
public class ShopGroupAdapter extends SimpleTextListAdapter<NewShopListNode> {

	public ShopGroupAdapter(List<NewShopListNode> data, Context context) {
		super(data, context);
	}

	@Override
	String getText(NewShopListNode item) {
		return item.getGroupname();
	}
}
