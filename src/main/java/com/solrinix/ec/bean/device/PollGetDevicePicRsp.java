/*
 * Response for one poll of a capture task; the state and image path sit in the nested Result.
 */
package com.solrinix.ec.bean.device;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 抓拍结果轮询应答 (/getDeviceNowImg.do)
 */
public class PollGetDevicePicRsp extends BaseRsp {

	private Result result;

	/**
	 * Null unless filled; check it before reading the task state.
	 */
	public Result getResult() {
		return result;
	}

	/**
	 * taskstate: "1" 完成(path 为图片地址), "2" 失败, 其它继续轮询
	 */
	public static class Result {

		private String taskstate;
		private String path;

		public String getTaskstate() {
			return taskstate;
		}

		public String getPath() {
			return path;
		}
	}
}
