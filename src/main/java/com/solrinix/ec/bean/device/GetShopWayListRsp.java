/*
 * Response built on BaseRsp whose result is a list of ShopWay entries; it is null until set.
 */
package com.solrinix.ec.bean.device;

import com.solrinix.ec.bean.BaseRsp;

import java.util.List;

public class GetShopWayListRsp extends BaseRsp {
	private List<ShopWay> result;

	public List<ShopWay> getResult() {
		return result;
	}

	public void setResult(List<ShopWay> result) {
		this.result = result;
	}
	
}
