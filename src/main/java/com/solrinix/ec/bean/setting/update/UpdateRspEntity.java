package com.solrinix.ec.bean.setting.update;

import com.solrinix.ec.bean.BaseRsp;

/**
 * App 版本检查应答: result 为空或 url 为空表示已是最新版本
 */
public class UpdateRspEntity extends BaseRsp {

	private Result result;

	public Result getResult() {
		return result;
	}

	/**
	 * 新版本下载地址
	 */
	public static class Result {

		private String url;

		public String getUrl() {
			return url;
		}
	}
}
