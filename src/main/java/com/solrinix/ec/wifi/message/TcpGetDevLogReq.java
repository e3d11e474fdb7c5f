/*
 * Builds the header-only GET for the device log: ten bytes with dataLength 0, so dataToBuffer
 * writes nothing.
 */
package com.solrinix.ec.wifi.message;

public class TcpGetDevLogReq extends TcpBaseReq {

	private static final int DATA_LENGTH = 0;

	public TcpGetDevLogReq() {
		// 请求设备日志, 无数据
		super(MsgType.GET, SubMsgType.SYS_LOG, (short) 17, DATA_LENGTH);
	}

	@Override
	protected void dataToBuffer() {

	}
}
