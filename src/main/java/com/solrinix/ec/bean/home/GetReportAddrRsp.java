package com.solrinix.ec.bean.home;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 报表网页地址 (/memberLink.do): result 为 host[:port][/path], 不含 http://
 */
public class GetReportAddrRsp extends BaseRsp {

	private String result;

	public String getResult() {
		return result;
	}
}
