/*
 * Reply holding the top-level categories; the getter returns the stored list itself, which may be
 * null.
 */
package com.solrinix.ec.bean.shop.newshop;

import com.solrinix.ec.bean.BaseRsp;

import java.util.List;

/**
 * 门店类别树 (/getCategoryTree.do): 一级类别, 各含 subList
 */
public class GetCategoryTreeRsp extends BaseRsp {

	private List<ShopCategory> category;

	public List<ShopCategory> getCategory() {
		return category;
	}
}
