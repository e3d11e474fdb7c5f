package com.solrinix.ec.bean.shop;

import java.io.Serializable;

/**
 * 设备列表的行: type 为 "sep" (分组标题 DeviceListSep) 或 "data" (设备 DeviceRsp)
 */
public class DeviceListItem implements Serializable {

	private String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
