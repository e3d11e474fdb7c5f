/*
 * Request asking the device for its version string; the payload is empty, so dataToBuffer adds
 * nothing.
 */
package com.solrinix.ec.wifi.message;

public class TcpGetDeviceVersionReq extends TcpBaseReq {

	private static final int DATA_LENGTH = 0;

	public TcpGetDeviceVersionReq() {
		super(MsgType.GET, SubMsgType.SYS_VERSION, (short) 14, DATA_LENGTH);
	}

	@Override
	protected void dataToBuffer() {

	}

}
