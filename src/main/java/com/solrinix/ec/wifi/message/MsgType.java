/*
 * Each constant holds its header byte, cast from the int code; requests and replies use the same
 * byte.
 */
package com.solrinix.ec.wifi.message;

/**
 * 设备TCP消息(33310端口)头部第0字节: 请求为 GET/PUT/HEARTBEAT, 应答为 ACK/NAK
 */
public enum MsgType {
	GET(1), PUT(2), HEARTBEAT(3), ACK(4), NAK(5);

	private final byte value;

	MsgType(int value) {
		this.value = (byte) value;
	}

	public byte getValue() {
		return value;
	}
}
