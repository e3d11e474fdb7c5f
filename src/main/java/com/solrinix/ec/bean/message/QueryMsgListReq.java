/*
 * Serializable request that adds one accountId string to JsonBase; the setter assigns its argument
 * directly, with no check for null or empty values.
 */
package com.solrinix.ec.bean.message;

import com.solrinix.ec.bean.JsonBase;

import java.io.Serializable;

public class QueryMsgListReq  extends JsonBase implements Serializable{

	private String accountId;

	public  String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountid) {
		accountId = accountid;
	}
	
}
