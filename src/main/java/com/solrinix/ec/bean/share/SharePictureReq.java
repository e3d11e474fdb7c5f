/*
 * Uploads one screenshot tied to a share by shareId, with the image as encoded text, an integer
 * sort value and a format string, each set separately.
 */
package com.solrinix.ec.bean.share;

import com.solrinix.ec.bean.BaseReq;

/**
 * 上传分享截图
 */
public class SharePictureReq extends BaseReq {
	private String shareId;
	/**
	 * base64 编码的图片
	 */
	private String imageFile;
	private int sort;
	/**
	 * 图片格式
	 */
	private String type;

	public void setShareId(String shareId) {
		this.shareId = shareId;
	}

	public void setImageFile(String imageFile) {
		this.imageFile = imageFile;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setType(String type) {
		this.type = type;
	}
}
