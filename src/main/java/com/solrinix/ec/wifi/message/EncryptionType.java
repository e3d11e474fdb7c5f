/*
 * Each constant holds the byte sent for that cipher, narrowed from its int code.
 */
package com.solrinix.ec.wifi.message;

/**
 * Wi-Fi 加密方式 (网络配置消息中的1字节), NONE 为 0
 */
public enum EncryptionType {
	NONE(0), WEP(1), TKIP(2), AES(3);

	private final byte value;

	EncryptionType(int value) {
		this.value = (byte) value;
	}

	public byte getValue() {
		return value;
	}
}
