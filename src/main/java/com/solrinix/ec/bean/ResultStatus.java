/*
 * Shared result codes: 0 for success and -1 for failure.
 */
package com.solrinix.ec.bean;

public interface ResultStatus {
	public static final int STATUS_SUCCESS = 0;
	public static final int STATUS_FAILURE = -1;

}
