/*
 * Feeds NewShopListNode items into the AssortShopAdapter grouping, with a new AssortPinyinList as
 * grouper and its HashList as storage, and shows getShopname() for each child.
 */
package com.solrinix.ec.adapter;

import android.content.Context;

import com.solrinix.ec.bean.shop.NewShopListNode;
import com.solrinix.ec.ui.view.AssortPinyinList;

import java.util.List;

/**
 * 可绑定设备的店铺 (FindShopFragment), 按店名拼音首字母分组, 见 AssortShopAdapter。
 */
public class PinyinAdapter extends AssortShopAdapter<AssortPinyinList, NewShopListNode> {

	public PinyinAdapter(Context context, List<NewShopListNode> datas) {
		// The private constructor lets one grouper instance reach super twice.
		this(context, new AssortPinyinList(), datas);
	}

	private PinyinAdapter(Context context, AssortPinyinList assort, List<NewShopListNode> datas) {
		super(context, assort, assort.getHashList(), datas);
	}

	@Override
	String getShopname(NewShopListNode shop) {
		return shop.getShopname();
	}
}
