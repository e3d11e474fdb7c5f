/*
 * Share reply; the nested result holds the link and the shareId that the picture-upload and
 * status-update requests also carry.
 */
package com.solrinix.ec.bean.share;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 分享应答
 */
public class ShareRsp extends BaseRsp {
	private Result result;

	public Result getResult() {
		return result;
	}

	/**
	 * 分享结果
	 */
	public static class Result {
		/**
		 * 分享链接
		 */
		private String url;
		private String shareId;

		public String getUrl() {
			return url;
		}

		public String getShareId() {
			return shareId;
		}
	}
}
