/*
 * Serializes one chunk of an update file as header, chunk bytes and checksum. The constructor or
 * setIsEnd picks sub type 5 for the last chunk and 4 otherwise. toBytes can be called repeatedly,
 * since it clears the buffer each time.
 */
package com.solrinix.ec.wifi.message;

import com.solrinix.ec.utils.ByteConvert;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class TcpSendUpdateFileReq {

	private int msgId = 0x55113344;
	private byte msgType = 6;

	private short packetId = 1;
	private int packetType = 0x000200;

	private byte subPacketType;

	private short dataLength;
	private byte[] data;

	private short checksum = 0;

	private ByteBuffer buffer;

	public TcpSendUpdateFileReq(byte[] data, boolean isEnd) {

		if (isEnd) {
			// 表示结束包
			subPacketType = 0x05;
		} else {
			// 表示非结束帧或者数据分包
			subPacketType = 0x04;
		}
		this.data = data;
		// The cast keeps only the low 16 bits of the length, so a chunk must stay within what the
		// short field can carry.
		dataLength = (short) data.length;

		// Adds 14 header bytes and 2 checksum bytes around the payload; a 1024-byte chunk gives a
		// 1040-byte frame.
		this.buffer = ByteBuffer.allocate(data.length + 16);
	}

	public void setIsEnd(boolean isEnd) {
		if (isEnd) {
			// 表示结束包
			subPacketType = 0x05;
		} else {
			// 表示非结束帧或者数据分包
			subPacketType = 0x04;
		}
	}

	public byte[] toBytes() {
		((Buffer) buffer).clear();

		buffer.putInt(msgId);
		buffer.put(msgType);
		buffer.putShort(packetId);
		buffer.putInt(packetType);
		buffer.put(subPacketType);
		buffer.putShort(dataLength);
		buffer.put(data);
		// Zeroes the final two bytes so that the checksum over the whole backing array does not
		// include leftovers from an earlier call.
		buffer.putShort(buffer.position(), (short) 0);
		checksum = getCheckSum(buffer.array());

		// A non-negative sum is written with putShort; a negative one is written through
		// ByteConvert.ushortToBytes instead.
		if (checksum >= 0) {
			buffer.putShort(checksum);
		} else {
			byte[] tmp = ByteConvert.ushortToBytes(checksum);
			buffer.put(tmp);
		}
		((Buffer) buffer).flip();

		return buffer.array();

	}

	/**
	 * Unsigned byte sum kept in a short, so it wraps modulo 65536.
	 */
	public short getCheckSum(byte[] bytes) {

		short sum = 0;
		for (byte b : bytes) {
			int bb = b & 0xFF;
			sum += bb;

		}

		return sum;

	}

	@Override
	public String toString() {
		return "TcpSendUpdateFileReq [msgId=" + msgId + ", msgType=" + msgType + ", packetId=" + packetId
				+ ", packetType=" + packetType + ", subPacketType=" + subPacketType + ", dataLength=" + dataLength
				+ ", checksum=" + checksum;
	}
}
