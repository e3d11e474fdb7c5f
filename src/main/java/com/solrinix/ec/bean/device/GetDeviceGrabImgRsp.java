package com.solrinix.ec.bean.device;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 抓拍请求应答: result 为抓拍任务id, 用于轮询 /getDeviceNowImg.do
 */
public class GetDeviceGrabImgRsp extends BaseRsp {

	private String result;

	public String getResult() {
		return result;
	}
}
