/*
 * Response for a shop lookup by number; the match is the nested Result, read through getters only.
 */
package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 按编号查找店铺的应答
 */
public class FindShopRsp extends BaseRsp {
	private Result result;

	/**
	 * Returns null unless the field was filled; guard before calling its getters.
	 */
	public Result getResult() {
		return result;
	}

	/**
	 * 找到的店铺
	 */
	public static class Result {
		private String shopId;
		private String shopname;
		private String shopcode;

		public String getShopId() {
			return shopId;
		}

		public String getShopname() {
			return shopname;
		}

		public String getShopcode() {
			return shopcode;
		}
	}
}
