/*
 * Builds the fixed 16-byte picture request in a reused buffer: the 14 header bytes are written in
 * order, and their sum becomes the trailing checksum.
 */
package com.solrinix.ec.wifi.message;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * 请求设备抓拍图片: 16字节帧, 14字节头部 + 2字节校验和, 无数据
 */
public class TcpGetDevPicReq {

	private int msgId = 0x55113344;
	private byte msgType = 1;
	private short packetId = 1;
	private int packetType = 0x00000600;
	private byte subPacketType = 1;
	private short dataLength = 0;
	private short checksum = 0;

	private ByteBuffer buffer = ByteBuffer.allocate(16);

	public byte[] toBytes() {
		((Buffer) buffer).clear();

		buffer.putInt(msgId);
		buffer.put(msgType);
		buffer.putShort(packetId);
		buffer.putInt(packetType);
		buffer.put(subPacketType);
		buffer.putShort(dataLength);

		// 与其它帧相同: 按有符号字节求和, 截为16位
		checksum = 0;
		// Sums by absolute index, which leaves the write position at 14, so the checksum lands in
		// bytes 14 and 15; the short compound addition narrows at each step and wraps past 32767.
		for (int i = 0; i < 14; i++) {
			checksum += buffer.get(i);
		}
		buffer.putShort(checksum);

		((Buffer) buffer).flip();
		return buffer.array();
	}
}
