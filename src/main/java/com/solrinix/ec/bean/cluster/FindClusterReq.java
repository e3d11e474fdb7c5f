/*
 * Request holding one cluster number to look a cluster up by.
 */
package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseReq;

/**
 * 按编号查找集团
 */
public class FindClusterReq extends BaseReq {
	private String number;

	public void setNumber(String number) {
		this.number = number;
	}
}
