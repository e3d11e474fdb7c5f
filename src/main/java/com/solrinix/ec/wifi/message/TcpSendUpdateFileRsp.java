/*
 * Decodes the device's reply to an update-file chunk: a 16-byte frame with no payload, read from
 * position 0, whose sub type isSuccess and isError test.
 */
package com.solrinix.ec.wifi.message;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class TcpSendUpdateFileRsp {

	public static final int PACKET_TYPE = 0x000200;
	/**
	 * msgType is static, so every instance shows the value of the most recently parsed
	 * reply.
	 */
	private int msgId;
	public static byte msgType;

	private short packetId;
	private int packetType;
	private short dataLength;
	private short checksum;

	private byte subPacketType;

	/**
	 * 执行 ok
	 */
	private static final int SUB_TYPE_OK = 0x02;
	/**
	 * 执行中错误
	 */
	private static final int SUB_TYPE_ERROR = 0x03;

	/**
	 * Reads the checksum right after the length field, so any payload bytes are not consumed.
	 */
	public TcpSendUpdateFileRsp(ByteBuffer buffer) {

		((Buffer) buffer).position(0);

		msgId = buffer.getInt();
		msgType = buffer.get();
		packetId = buffer.getShort();
		packetType = buffer.getInt();

		subPacketType = buffer.get();
		dataLength = buffer.getShort();
		checksum = buffer.getShort();
	}

	/**
	 * Sub type 2 means success and 3 means error; any other sub type leaves both isSuccess and
	 * isError false.
	 */
	public boolean isSuccess() {
		if (subPacketType == SUB_TYPE_OK) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isError() {
		if (subPacketType == SUB_TYPE_ERROR) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public String toString() {
		return "TcpSendUpdateFileRsp [msgId=" + msgId + ", msgType=" + msgType + ", packetId=" + packetId
				+ ", packetType=" + packetType + ", subPacketType=" + subPacketType + ", dataLength=" + dataLength
				+ ", checksum=" + checksum + "]";
	}

}
