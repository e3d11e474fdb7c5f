/*
 * Serializes the fixed 16-byte UDP search request: a 14-byte header of big-endian fields followed
 * by a 2-byte checksum over those header bytes.
 */
package com.solrinix.ec.wifi.message;

import java.nio.ByteBuffer;

/**
 * 搜索设备请求消息 IP(UDP)
 */
public class UdpSearchDeviceReq {

	private int msgId = 0x55113344;
	private byte msgType = (byte) 0x05;
	private short packetId = 0x0001;
	private int packetType = 0x00000000;
	private byte subPacketType = 0x01;
	private short dataLength = 0x0000;
	private short checksum = 0x0000;

	/**
	 * Exactly 16 bytes, 4+1+2+4+1+2 for the header plus 2 for the checksum, so the buffer is full
	 * after toBytes.
	 */
	private ByteBuffer buffer = ByteBuffer.allocate(16);

	public byte[] toBytes() {
		buffer.clear();

		buffer.putInt(msgId);
		buffer.put(msgType);
		buffer.putShort(packetId);
		buffer.putInt(packetType);
		buffer.put(subPacketType);
		buffer.putShort(dataLength);

		byte[] preBytes = buffer.array();
		checksum = 0;
		// Every header byte written so far is added as a signed value, and the sum wraps within a
		// short.
		for (int i = 0; i < buffer.position(); i++) {
			checksum += preBytes[i];
		}
		// With the default field values the 14 header bytes sum to 228, so the checksum is written
		// as 00 E4.
		buffer.putShort(checksum);
		buffer.flip();
		// The buffer's own array is returned, so a later toBytes call rewrites the bytes a caller
		// still holds.
		return buffer.array();
	}

	@Override
	public String toString() {
		return "ReqDeviceSearch [" + "msgId=" + msgId + ", msgType=" + msgType
				+ ", packetId=" + packetId + ", packetType=" + packetType
				+ ", subPacketType=" + subPacketType + ", dataLength="
				+ dataLength + ",checksum=" + checksum + "]";
	}

}
