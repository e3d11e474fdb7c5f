/*
 * Adds one ShopListNode to the BaseRsp fields, stored and returned as given.
 */
package com.solrinix.ec.bean.shop;

import com.solrinix.ec.bean.BaseRsp;

public class GetShopListRsp extends BaseRsp {
	
	private ShopListNode shops;

    public ShopListNode getShops() {
        return shops;
    }

    public void setShops(ShopListNode shops) {
        this.shops = shops;
    }

}
