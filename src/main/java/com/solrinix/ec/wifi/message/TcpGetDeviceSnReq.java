/*
 * Request asking the device for its serial number; it has no payload, so dataToBuffer writes
 * nothing.
 */
package com.solrinix.ec.wifi.message;

public class TcpGetDeviceSnReq extends TcpBaseReq {

	private static final int DATA_LENGTH = 0;

	public TcpGetDeviceSnReq() {
		super(MsgType.GET, SubMsgType.SYS_SN, (short) 13, DATA_LENGTH);
	}

	@Override
	protected void dataToBuffer() {

	}
}
