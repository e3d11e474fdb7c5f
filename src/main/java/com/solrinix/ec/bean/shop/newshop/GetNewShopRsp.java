/*
 * Response bean extending BaseRsp whose result field holds a list of NewShopListNode entries; the
 * getter and setter pass the list reference through unchanged.
 */
package com.solrinix.ec.bean.shop.newshop;

import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.shop.NewShopListNode;

import java.util.List;

/**
 * 最新加入的门店
 */
public class GetNewShopRsp extends BaseRsp {
	
	private List<NewShopListNode> result;

	public List<NewShopListNode> getResult() {
		return result;
	}

	public void setResult(List<NewShopListNode> result) {
		this.result = result;
	}

}
