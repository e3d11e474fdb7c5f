/*
 * Serializes a frame carrying a channel id, four rectangle edges and a direction, followed by a
 * checksum. Callers set the values through the setters and then call toBytes.
 */
package com.solrinix.ec.wifi.message;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TcpUpdDevConfReq {

	private int msgId = 0x55113344;
	private byte msgType = 1;
	private short packetId = 1;
	private int packetType = 0x00003000;
	private byte subPacketType = 1;
	/**
	 * 21 = 1 channel byte + 5 four-byte ints.
	 */
	private short dataLength = 21;
	private byte channelId = 0;
	private int left;
	private int top;
	private int right;
	private int bottom;
	private int direction = 0;
	private short checksum = 0;

	/**
	 * Sized at 37 bytes: 14 header, 21 payload and 2 checksum. Field initializers run in order, so
	 * dataLength is already 21 here.
	 */
	private ByteBuffer buffer = ByteBuffer.allocate(16 + dataLength);

	public TcpUpdDevConfReq() {
		// Big-endian is also the ByteBuffer default.
		buffer.order(ByteOrder.BIG_ENDIAN);
	}

	public byte[] toBytes() {
		((Buffer) buffer).clear();

		buffer.putInt(msgId);
		buffer.put(msgType);
		buffer.putShort(packetId);
		buffer.putInt(packetType);
		buffer.put(subPacketType);
		buffer.putShort(dataLength);
		buffer.put(channelId);
		buffer.putInt(left);
		buffer.putInt(top);
		buffer.putInt(right);
		buffer.putInt(bottom);
		buffer.putInt(direction);
		byte[] preBytes = buffer.array();
		

		// Sums the 35 bytes before the checksum as signed values, so a byte of 0x88 adds -120, and
		// the short total wraps on overflow.
		checksum = 0;
		for (int i = 0; i < buffer.position(); i++) {
			checksum += preBytes[i];
		}
		buffer.putShort(checksum);

		((Buffer) buffer).flip();

		// Returns the entire 37-byte backing array.
		return buffer.array();
	}

	public void setLeft(int left) {
		this.left = left;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public void setRight(int right) {
		this.right = right;
	}

	public void setBottom(int bottom) {
		this.bottom = bottom;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	@Override
	public String toString() {
		return "TcpUpdDevConfReq [msgId=" + msgId + ", msgType=" + msgType + ", packetId=" + packetId + ", packetType="
				+ packetType + ", subPacketType=" + subPacketType + ", dataLength=" + dataLength + ", channelId="
				+ channelId + ", left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom
				+ ", direction=" + direction + ", checksum=" + checksum + ", buffer=" + buffer + "]";
	}
}
