/*
 * Exposes a single boolean result, which reads false if it was never assigned.
 */
package com.solrinix.ec.bean.login;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 绑定手机的应答
 */
public class BindMobileRsp extends BaseRsp {
	/**
	 * 是否绑定成功
	 */
	private boolean result;

	public boolean isResult() {
		return result;
	}
}
