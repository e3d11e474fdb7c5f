/*
 * Reports a share's outcome by shareId; status stays 0 unless it is set, which is the failure
 * value.
 */
package com.solrinix.ec.bean.share;

import com.solrinix.ec.bean.BaseReq;

/**
 * 更新分享状态
 */
public class UpdateShareStatusReq extends BaseReq {
	private String shareId;
	/**
	 * 1 成功, 0 失败
	 */
	private int status;

	public void setShareId(String shareId) {
		this.shareId = shareId;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
