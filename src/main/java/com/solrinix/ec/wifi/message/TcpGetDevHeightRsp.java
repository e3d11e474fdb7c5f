/*
 * Reads the sub-packet type at offset 11 and the data length at 12–13, masked so that e.g. 0xFFFF
 * reads as 65535; height is read only when that length is at least 4, and otherwise stays 0.
 */
package com.solrinix.ec.wifi.message;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * 设备连接后主动上报的安装高度 (packetType 0x3008): 数据为4字节高度档位, 从1开始. 总是从位置0开始解析
 */
public class TcpGetDevHeightRsp {

	private byte subPacketType;
	private int height;

	public TcpGetDevHeightRsp(ByteBuffer buffer) {
		((Buffer) buffer).position(11);
		subPacketType = buffer.get();
		int length = buffer.getShort() & 0xFFFF;
		if (length >= 4) {
			height = buffer.getInt();
		}
	}

	/**
	 * 子类型2为成功
	 */
	public boolean isSuccess() {
		return subPacketType == 2;
	}

	public int getHeight() {
		return height;
	}
}
