/*
 * Exposes a single boolean result, which reads false if it was never assigned.
 */
package com.solrinix.ec.bean.login;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 更换手机号的应答
 */
public class ChangeMobileRsp extends BaseRsp {
	/**
	 * 是否更换成功
	 */
	private boolean result;

	public boolean isResult() {
		return result;
	}
}
