/*
 * Exposes the captcha string from the response, or null if it was never set.
 */
package com.solrinix.ec.bean.pin;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 验证码应答
 */
public class GetCaptRsp extends BaseRsp {
	private String captcha;

	public String getCaptcha() {
		return captcha;
	}
}
