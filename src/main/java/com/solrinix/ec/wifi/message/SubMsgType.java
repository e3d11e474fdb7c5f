/*
 * Each constant holds its byte code, from 11 to 18; all fit in a signed byte, so the cast keeps
 * the value.
 */
package com.solrinix.ec.wifi.message;

/**
 * 设备TCP消息头部第1字节, 取值与消息编号相同
 */
public enum SubMsgType {
	SYS_NETWORK(11), SUB_HEART_BEAT(12), SYS_SN(13), SYS_VERSION(14), SYS_DEV_NAME(15), SYS_NET_DNS(16), SYS_LOG(17),
	SYS_SERVER_IP(18);

	private final byte value;

	SubMsgType(int value) {
		this.value = (byte) value;
	}

	public byte getValue() {
		return value;
	}
}
