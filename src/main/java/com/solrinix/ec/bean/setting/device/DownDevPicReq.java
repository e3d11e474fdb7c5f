/*
 * Carries only the imei of the device whose latest picture is wanted.
 */
package com.solrinix.ec.bean.setting.device;

import com.solrinix.ec.bean.BaseReq;

/**
 * 下载设备最近的抓拍图片 (/getDevPic.do)
 */
public class DownDevPicReq extends BaseReq {

	private String imei;

	public void setImei(String imei) {
		this.imei = imei;
	}
}
