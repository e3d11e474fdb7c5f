/*
 * Holds just the address of one captured picture, read-only through its getter.
 */
package com.solrinix.ec.bean.setting.device;

/**
 * 设备抓拍图片
 */
public class DevPicEntity {

	private String url;

	public String getUrl() {
		return url;
	}
}
