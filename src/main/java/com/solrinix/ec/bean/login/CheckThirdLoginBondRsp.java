/*
 * Returns the int result as it is; this class does not check its range.
 */
package com.solrinix.ec.bean.login;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 第三方账号绑定查询的应答
 */
public class CheckThirdLoginBondRsp extends BaseRsp {
	/**
	 * 0 未绑定, 1 已绑定
	 */
	private int result;

	public int getResult() {
		return result;
	}
}
