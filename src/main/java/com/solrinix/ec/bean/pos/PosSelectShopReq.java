/*
 * Holds only the account id, set by callers; nothing here reads it.
 */
package com.solrinix.ec.bean.pos;

import com.solrinix.ec.bean.BaseReq;

/**
 * 可录入POS的门店 (/shopPosTree.do)
 */
public class PosSelectShopReq extends BaseReq {

	private String accountId;

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
}
