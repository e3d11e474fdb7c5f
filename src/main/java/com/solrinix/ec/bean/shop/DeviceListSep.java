/*
 * Adds a status string and a device count to the inherited row type; nothing here sets that type,
 * so callers must set it.
 */
package com.solrinix.ec.bean.shop;

/**
 * 设备列表分组标题: 在线/离线及设备数
 */
public class DeviceListSep extends DeviceListItem {

	private String status;
	private int number;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}
}
