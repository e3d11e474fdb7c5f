/*
 * Request built on BaseReq with a single snId string, null until setSnId assigns it.
 */
package com.solrinix.ec.bean.device;

import com.solrinix.ec.bean.BaseReq;

public class PollGetDevicePicReq extends BaseReq {
	private String snId;

	public String getSnId() {
		return snId;
	}

	public void setSnId(String snId) {
		this.snId = snId;
	}
	
}
