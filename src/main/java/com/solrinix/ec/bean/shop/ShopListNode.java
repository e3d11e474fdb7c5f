/*
 * Read-only tree node holding an id, a name, a category and children, plus two helpers that
 * tolerate null.
 */
package com.solrinix.ec.bean.shop;

import java.io.Serializable;
import java.util.List;

/**
 * 旧权限模型的区域/门店树节点 (/getShops.do). 节点以 id + category 区分, category 为 "shop" 的是门店
 */
public class ShopListNode implements Serializable {

	private String id;
	private String name;
	private String category;
	private List<ShopListNode> children;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getCategory() {
		return category;
	}

	public List<ShopListNode> getChildren() {
		return children;
	}

	public boolean hasChildren() {
		// A null child list and an empty one both count as a leaf.
		return children != null && children.size() > 0;
	}

	public boolean isShop() {
		// The constant comes first in the equals call, so a null category gives false instead of
		// throwing.
		return "shop".equals(category);
	}
}
