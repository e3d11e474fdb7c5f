/*
 * Holds only posId, set by the caller, with no getter.
 */
package com.solrinix.ec.bean.pos;

import com.solrinix.ec.bean.BaseReq;

/**
 * POS记录详情 (/shopPosDetail.do)
 */
public class GetPosDetailReq extends BaseReq {

	private String posId;

	public void setPosId(String posId) {
		this.posId = posId;
	}
}
