/*
 * Adds a list of ShopTreesEntity to BaseRsp; the list is stored and returned by reference and
 * stays null until set.
 */
package com.solrinix.ec.bean.shop;

import com.solrinix.ec.bean.BaseRsp;

import java.util.List;

public class GetShopAndGroupRsp extends BaseRsp {

	private List<ShopTreesEntity> indexShopTrees;

	public List<ShopTreesEntity> getIndexShopTrees() {
		return indexShopTrees;
	}

	public void setIndexShopTrees(List<ShopTreesEntity> indexShopTrees) {
		this.indexShopTrees = indexShopTrees;
	}
 
	
	
}
