package com.solrinix.ec.adapter;

import android.content.Context;

import com.solrinix.ec.bean.shop.NewShopListNode;

import java.util.List;

/**
 * 录入 POS 数据时选店铺: 当前选中的店铺 (setInitSelectShop 给出的 id) 打勾, 用户勾选时回调 OnCheckListener。
 */
public class PosSelectShopAdapter extends ShopCheckListAdapter {

	/** 同 ShopSelectAdapter.OnCheckListener */
	public interface OnCheckListener extends ShopSelectAdapter.OnCheckListener {
	}

	private String initSelectShop;

	public PosSelectShopAdapter(List<NewShopListNode> data, Context context, OnCheckListener listener) {
		super(data, context, listener, true);
	}

	/** 已选店铺的 id, 可为 null。 */
	public void setInitSelectShop(String shopId) {
		initSelectShop = shopId;
	}

	@Override
	boolean isChecked(int position, NewShopListNode node) {
		return initSelectShop != null && initSelectShop.equals(node.getId());
	}
}
