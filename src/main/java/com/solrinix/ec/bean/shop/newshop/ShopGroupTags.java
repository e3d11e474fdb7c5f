/*
 * Wraps a list of tags, which is returned as stored and may be null.
 */
package com.solrinix.ec.bean.shop.newshop;

import java.util.List;

/**
 * 门店在某集团中的标签组
 */
public class ShopGroupTags {

	private List<ShopTag> tags;

	public List<ShopTag> getTags() {
		return tags;
	}
}
