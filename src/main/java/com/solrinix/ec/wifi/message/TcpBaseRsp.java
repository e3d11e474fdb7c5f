package com.solrinix.ec.wifi.message;

import java.nio.ByteBuffer;

/**
 * 设备TCP应答(33310端口), 头部格式同 TcpBaseReq, msgType 为 ACK 或 NAK.
 * 从 buffer 当前位置读取10字节头部, 读完后位置停在数据部分开头
 */
public class TcpBaseRsp {

	private final byte msgType;
	private final short number;
	private final int dataLength;

	public TcpBaseRsp(ByteBuffer byteBuffer) {
		msgType = byteBuffer.get();
		byteBuffer.get(); // subMsgType
		number = byteBuffer.getShort();
		int length = byteBuffer.getInt();
		byteBuffer.getShort(); // 保留
		// 长度异常时按实际剩余字节截取, 避免子类读数据时越界
		dataLength = Math.max(0, Math.min(length, byteBuffer.remaining()));
	}

	public int getNumber() {
		return number;
	}

	public int getDataLength() {
		return dataLength;
	}

	public boolean isACK() {
		return msgType == MsgType.ACK.getValue();
	}
}
