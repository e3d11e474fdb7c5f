/*
 * Read-only id and name of a cluster the current account belongs to; no setters exist.
 */
package com.solrinix.ec.bean.cluster;

/**
 * 我所在的集团
 */
public class ClusteEntity {
	private String customerId;
	private String name;

	public String getCustomerId() {
		return customerId;
	}

	public String getName() {
		return name;
	}
}
