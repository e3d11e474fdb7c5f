/*
 * Each constant holds its byte code: bit 1 set means wired and bit 0 set means DHCP, so 3 is wired
 * DHCP.
 */
package com.solrinix.ec.wifi.message;

/**
 * 设备联网方式, 与声波配网的 sendType 取值一致
 */
public enum NetType {
	WIFI_STATIC(0), WIFI_DHCP(1), WIRELINE_STATIC(2), WIRELINE_DHCP(3);

	private final byte value;

	NetType(int value) {
		this.value = (byte) value;
	}

	public byte getValue() {
		return value;
	}
}
