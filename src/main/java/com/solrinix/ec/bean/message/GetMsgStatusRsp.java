/*
 * Because an int defaults to 0, an unset result reads as pending.
 */
package com.solrinix.ec.bean.message;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 申请状态
 */
public class GetMsgStatusRsp extends BaseRsp {
	/**
	 * 0 待处理, 其他为已处理
	 */
	private int result;

	public int getResult() {
		return result;
	}
}
