/*
 * Adds nothing to TcpBaseRsp; the buffer is left at the start of the data.
 */
package com.solrinix.ec.wifi.message;

import java.nio.ByteBuffer;

/**
 * 设备日志应答, 只解析头部. ACK 时后面的60字节日志信息和日志内容由读线程自己读取
 */
public class TcpGetDevLogRsp extends TcpBaseRsp {

	public TcpGetDevLogRsp(ByteBuffer byteBuffer) {
		super(byteBuffer);
	}
}
