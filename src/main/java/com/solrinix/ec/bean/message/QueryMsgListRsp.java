/*
 * Serializable response that adds a result list of Msg to BaseRsp; the getter returns the stored
 * list itself, so a caller that changes it changes this object.
 */
package com.solrinix.ec.bean.message;

import com.solrinix.ec.bean.BaseRsp;

import java.io.Serializable;
import java.util.List;

public class QueryMsgListRsp extends BaseRsp implements Serializable{

	private List<Msg> result;

	public List<Msg> getResult() {
		return result;
	}

	public void setResult(List<Msg> result) {
		this.result = result;
	}







}
