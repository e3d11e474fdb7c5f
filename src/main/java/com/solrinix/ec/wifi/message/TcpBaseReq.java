/*
 * Builds request frames: toBytes allocates exactly header plus dataLength bytes, writes the
 * big-endian header, then calls the subclass hook, which appends the data through the put helpers.
 * The helpers write into the buffer that toBytes just made, so they only work while dataToBuffer
 * runs inside toBytes.
 */
package com.solrinix.ec.wifi.message;

import java.nio.ByteBuffer;

/**
 * 设备TCP请求(33310端口)基类. 10字节头部(大端):
 * msgType(1) subMsgType(1) number(2) dataLength(4) 保留(2), 之后是 dataLength 字节的数据, 由子类 dataToBuffer 写入
 */
public abstract class TcpBaseReq {

	private static final int HEAD_LENGTH = 10;

	private final MsgType msgType;
	private final SubMsgType subMsgType;
	private final short number;
	private final int dataLength;
	private ByteBuffer buffer;

	public TcpBaseReq(MsgType msgType, SubMsgType subMsgType, short number, int dataLength) {
		this.msgType = msgType;
		this.subMsgType = subMsgType;
		this.number = number;
		this.dataLength = dataLength;
	}

	/**
	 * 写入数据部分, 共 dataLength 字节
	 */
	protected abstract void dataToBuffer();

	protected void putByte(byte b) {
		buffer.put(b);
	}

	protected void putBytes(byte[] bytes) {
		buffer.put(bytes);
	}

	protected void putInt(int i) {
		buffer.putInt(i);
	}

	/**
	 * 每次调用都重新生成整条消息, 重发时可再次调用
	 */
	public byte[] toBytes() {
		// A subclass writing more than dataLength bytes gets a BufferOverflowException; writing
		// fewer leaves zero bytes at the end.
		buffer = ByteBuffer.allocate(HEAD_LENGTH + dataLength);
		buffer.put(msgType.getValue());
		buffer.put(subMsgType.getValue());
		buffer.putShort(number);
		buffer.putInt(dataLength);
		buffer.putShort((short) 0);
		dataToBuffer();
		// array() returns the whole backing array whatever the position, e.g. 10 bytes for a
		// request with no data.
		return buffer.array();
	}

	public short getNumber() {
		return number;
	}
}
