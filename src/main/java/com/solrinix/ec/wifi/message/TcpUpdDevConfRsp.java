/*
 * Decodes the reply to the frame-configuration request: a 16-byte frame read from position 0, with
 * header fields and a checksum but no payload.
 */
package com.solrinix.ec.wifi.message;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class TcpUpdDevConfRsp {

	public static final int PACKET_TYPE = 0x00003000;
	
	private int msgId;
	private byte msgType;
	
	private short packetId;	
	private int packetType;
	private byte subPacketType;
	private short dataLength;
	private short checksum;
	
	public TcpUpdDevConfRsp(ByteBuffer buffer)
	{
		((Buffer) buffer).position(0);
		
		msgId=buffer.getInt();
		msgType=buffer.get();
		packetId=buffer.getShort();
		packetType=buffer.getInt();
		
		subPacketType=buffer.get();
		dataLength=buffer.getShort();
		// Read right after the length, so the frame is taken to carry no payload.
		checksum=buffer.getShort();
			
	}
	
	/**
	 * Sub type 2 is success; every other value, an error code included, yields false.
	 */
	public boolean isSuccess()
	{
		if(subPacketType==2)
			return true;
		else
			return false;

	}
	
	

	@Override
	public String toString() {
		return "RspSetDoorFrame [msgId=" + msgId + ", msgType=" + msgType + ", packetId=" + packetId + ", packetType="
				+ packetType + ", subPacketType=" + subPacketType + ", dataLength=" + dataLength + ", checksum="
				+ checksum + "]";
	}
}
