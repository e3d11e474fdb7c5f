/*
 * Serializes a frame carrying one int height and a checksum; the height should be set before
 * toBytes is called.
 */
package com.solrinix.ec.wifi.message;

import com.solrinix.ec.utils.ECLog;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class TcpUpdDevHeightReq {

	public static final int PACKET_TYPE = 0x00003007;
	
	private int msgId = 0x55113344;
	private byte msgType = 1;
	private short packetId = 1;
	private int packetType = PACKET_TYPE;
	private byte subPacketType = 1;
	private short dataLength = 4;
	private int height;

	private short checksum = 0;

	/**
	 * Sized at 20 bytes: 4 payload, 14 header and 2 checksum.
	 */
	private ByteBuffer buffer = ByteBuffer.allocate(dataLength + 14 + 2);

	public byte[] toBytes() {
		((Buffer) buffer).clear();

		buffer.putInt(msgId);
		buffer.put(msgType);
		buffer.putShort(packetId);
		buffer.putInt(packetType);
		buffer.put(subPacketType);
		buffer.putShort(dataLength);
		buffer.putInt(height);
		// Copies only the 18 bytes written so far, so the checksum covers the header and the
		// height but not the checksum slot.
		byte[] preBytes = Arrays.copyOf(buffer.array(), buffer.position());

		ECLog.i("test",Arrays.toString(preBytes));

		// Signed byte sum in a short, so a byte of 0x88 counts as -120.
		checksum = 0;
		for (byte b : preBytes) {
			checksum += b;
		}
		buffer.putShort(checksum);

		((Buffer) buffer).flip();

		// Returns the full 20-byte backing array.
		return buffer.array();
	}

	public void setHeight(int height) {
		this.height = height;
	}

	@Override
	public String toString() {
		return "TcpUpdDevHeightReq [msgId=" + msgId + ", msgType=" + msgType + ", packetId=" + packetId
				+ ", packetType=" + packetType + ", subPacketType=" + subPacketType + ", dataLength=" + dataLength
				+ ", height=" + height + ", checksum=" + checksum + ", buffer=" + buffer + "]";
	}
}
