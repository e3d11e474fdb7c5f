/*
 * Single-choice shop list built on ShopCheckListAdapter, where only the row whose position equals
 * selectPosition is checked. It also declares OnCheckListener, the callback type that the other
 * shop check lists share.
 */
package com.solrinix.ec.adapter;

import android.content.Context;

import com.solrinix.ec.bean.shop.NewShopListNode;

import java.util.List;

/**
 * 我的店铺列表, 单选: setSelectPosition 给出的行打勾 (-1 为不选)。canSelect 为 false 时不显示勾选框。
 */
public class ShopSelectAdapter extends ShopCheckListAdapter {

	public interface OnCheckListener {
		void onItemChecked(int position, NewShopListNode shopBean, boolean check);
	}

	/**
	 * -1 matches no position, so no row starts out checked.
	 */
	private int selectPosition = -1;

	public ShopSelectAdapter(List<NewShopListNode> data, Context context, OnCheckListener listener,
			boolean canSelect) {
		super(data, context, listener, canSelect);
	}

	/** 只记录位置, 调用方随后 notifyDataSetChanged。 */
	public void setSelectPosition(int position) {
		selectPosition = position;
	}

	@Override
	boolean isChecked(int position, NewShopListNode node) {
		return position == selectPosition;
	}
}
