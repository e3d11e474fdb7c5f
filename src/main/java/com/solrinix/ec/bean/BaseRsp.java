/*
 * Base response: isSuccess compares status with ResultStatus.STATUS_SUCCESS, and getMsg returns
 * the accompanying text.
 */
package com.solrinix.ec.bean;

import java.io.Serializable;

/**
 * 应答基类: status 为 0 表示成功, msg 为提示信息
 */
public class BaseRsp extends JsonBase implements Serializable {

	private int status;
	private String msg;

	public int getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public boolean isSuccess() {
		return status == ResultStatus.STATUS_SUCCESS;
	}
}
