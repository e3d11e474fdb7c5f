/*
 * Response for a cluster lookup by number; the match sits in a nested Result with the same fields
 * as ClusterDetailInfoEntity.
 */
package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 按编号查找集团的应答
 */
public class FindClusterRsp extends BaseRsp {
	private Result result;

	/**
	 * Null unless something filled the field, so check it before calling the Result getters.
	 */
	public Result getResult() {
		return result;
	}

	/**
	 * 找到的集团
	 */
	public static class Result {
		private String customerId;
		private String name;
		private String number;
		/**
		 * "true"/"false"
		 */
		private String certification;

		public String getCustomerId() {
			return customerId;
		}

		public String getName() {
			return name;
		}

		public String getNumber() {
			return number;
		}

		public String getCertification() {
			return certification;
		}
	}
}
