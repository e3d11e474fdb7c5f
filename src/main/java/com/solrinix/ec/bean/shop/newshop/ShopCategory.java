/*
 * Category node that nests its own type through subList. The getter returns the stored list, which
 * can be null, so callers check it before iterating.
 */
package com.solrinix.ec.bean.shop.newshop;

import java.util.List;

/**
 * 门店类别; 一级类别的 subList 为二级类别
 */
public class ShopCategory {

	private String categoryId;
	private String categoryName;
	private List<ShopCategory> subList;

	public String getCategoryId() {
		return categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public List<ShopCategory> getSubList() {
		return subList;
	}
}
