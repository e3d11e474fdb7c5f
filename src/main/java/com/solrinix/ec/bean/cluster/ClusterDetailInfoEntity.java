/*
 * Read-only cluster details; certification is text, so compare it with "true" rather than treating
 * it as a boolean.
 */
package com.solrinix.ec.bean.cluster;

/**
 * 集团信息
 */
public class ClusterDetailInfoEntity {
	private String customerId;
	private String name;
	/**
	 * 集团编号
	 */
	private String number;
	/**
	 * "true"/"false"
	 */
	private String certification;

	public String getCustomerId() {
		return customerId;
	}

	public String getName() {
		return name;
	}

	/**
	 * The number is the same key FindClusterReq sends.
	 */
	public String getNumber() {
		return number;
	}

	public String getCertification() {
		return certification;
	}
}
