/*
 * Each constant holds the byte sent for that mode, narrowed from its int code.
 */
package com.solrinix.ec.wifi.message;

/**
 * Wi-Fi 认证方式 (网络配置消息中的1字节), OPEN 为 0
 */
public enum Authentication {
	OPEN(0), SHARED(1), WPA_PSK(2), WPA2_PSK(3);

	private final byte value;

	Authentication(int value) {
		this.value = (byte) value;
	}

	public byte getValue() {
		return value;
	}
}
