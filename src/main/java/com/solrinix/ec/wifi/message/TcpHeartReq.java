/*
 * Heartbeat request with an empty payload, built entirely by the base class; dataToBuffer has
 * nothing to write.
 */
package com.solrinix.ec.wifi.message;

public class TcpHeartReq extends TcpBaseReq {

	private static final int DATA_LENGTH = 0;

	public TcpHeartReq() {
		super(MsgType.HEARTBEAT, SubMsgType.SUB_HEART_BEAT, (short) 12, DATA_LENGTH);
	}

	@Override
	protected void dataToBuffer() {

	}

}
