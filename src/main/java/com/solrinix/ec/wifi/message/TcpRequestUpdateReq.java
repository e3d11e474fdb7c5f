/*
 * Serializes the 20-byte frame that asks the device to accept an update of a given file size: the
 * 14-byte header, the 4-byte size and a 2-byte checksum.
 */
package com.solrinix.ec.wifi.message;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class TcpRequestUpdateReq {

	private int msgId = 0x55113344;
	private byte msgType = 6;

	private short packetId = 1;
	private int packetType = 0x000100;

	private byte subPacketType = 1;

	private short dataLength = 4;
	private int fileSize;

	private short checksum = 0;

	/**
	 * Sized at 20 bytes: 14 header bytes, 4 for fileSize and 2 for the checksum.
	 */
	private ByteBuffer buffer = ByteBuffer.allocate(20);

	public TcpRequestUpdateReq(int fileSize) {
		this.fileSize = fileSize;
	}

	public byte[] toBytes() {
		((Buffer) buffer).clear();

		buffer.putInt(msgId);
		buffer.put(msgType);
		buffer.putShort(packetId);
		buffer.putInt(packetType);
		buffer.put(subPacketType);
		buffer.putShort(dataLength);
		buffer.putInt(fileSize);
		// Zeroes the checksum slot first, because getCheckSum sums the whole backing array, the
		// trailing two bytes included.
		buffer.putShort(18, (short) 0);
		checksum = getCheckSum(buffer.array());
		buffer.putShort(checksum);

		((Buffer) buffer).flip();

		// Returns the whole 20-byte backing array; the flip does not change what array() gives.
		return buffer.array();

	}

	/**
	 * Adds every byte as an unsigned value from 0 to 255 into a short, so the total wraps modulo
	 * 65536; for example, bytes 0xFF and 0x02 give 257.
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
		return "TcpRequestUpdateReq [msgId=" + msgId + ", msgType=" + msgType + ", packetId=" + packetId
				+ ", packetType=" + packetType + ", subPacketType=" + subPacketType + ", dataLength=" + dataLength
				+ ", fileSize=" + fileSize + ", checksum=" + checksum;
	}
}
